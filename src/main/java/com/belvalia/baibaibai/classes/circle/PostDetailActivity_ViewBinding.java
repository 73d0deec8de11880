/*
 * Connects PostDetailActivity's fields to the views in the given root and routes clicks on five of
 * those views to onViewClicked; unbind later clears the fields and detaches those listeners.
 */
package com.belvalia.baibaibai.classes.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.tool.MultiImageView;
import com.belvalia.baibaibai.tool.RoundImageView;

/**
 * Holds the activity until unbind, plus one reference per clickable view so each listener can be
 * removed afterwards.
 */
public class PostDetailActivity_ViewBinding implements Unbinder {
  private PostDetailActivity target;

  private View view7f0800cf;

  private View view7f080073;

  private View view7f08014a;

  private View view7f080086;

  private View view7f080147;

  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Searches the whole window's decor view, so it only finds views after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.head_imageView = Utils.findRequiredViewAsType(source, R.id.head_imageView, "field 'head_imageView'", RoundImageView.class);
    target.nickname_textView = Utils.findRequiredViewAsType(source, R.id.nickname_textView, "field 'nickname_textView'", TextView.class);
    target.leave_textView = Utils.findRequiredViewAsType(source, R.id.leave_textView, "field 'leave_textView'", TextView.class);
    target.time_textView = Utils.findRequiredViewAsType(source, R.id.time_textView, "field 'time_textView'", TextView.class);
    target.number_textView = Utils.findRequiredViewAsType(source, R.id.number_textView, "field 'number_textView'", TextView.class);
    target.title_textView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'title_textView'", TextView.class);
    target.content_textView = Utils.findRequiredViewAsType(source, R.id.content_textView, "field 'content_textView'", TextView.class);
    target.like_textView = Utils.findRequiredViewAsType(source, R.id.like_textView, "field 'like_textView'", TextView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    target.multiImageView = Utils.findRequiredViewAsType(source, R.id.multiImageView, "field 'multiImageView'", MultiImageView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", RelativeLayout.class);
    target.editText_layout = Utils.findRequiredViewAsType(source, R.id.editText_layout, "field 'editText_layout'", RelativeLayout.class);
    // Clickable views are found once, cast into their field, kept in a view field for unbind, and
    // given a click listener.
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout' and method 'onViewClicked'");
    target.like_layout = Utils.castView(view, R.id.like_layout, "field 'like_layout'", RelativeLayout.class);
    view7f0800cf = view;
    // The debouncing listener ignores repeated clicks in quick succession before passing the view
    // on, so onViewClicked tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.like_imageView = Utils.findRequiredViewAsType(source, R.id.like_imageView, "field 'like_imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collection_imageView, "field 'collection_imageView' and method 'onViewClicked'");
    target.collection_imageView = Utils.castView(view, R.id.collection_imageView, "field 'collection_imageView'", ImageView.class);
    view7f080073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_imageView, "field 'share_imageView' and method 'onViewClicked'");
    target.share_imageView = Utils.castView(view, R.id.share_imageView, "field 'share_imageView'", ImageView.class);
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.send_editText = Utils.findRequiredViewAsType(source, R.id.send_editText, "field 'send_editText'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.delete_layout, "field 'delete_layout' and method 'onViewClicked'");
    target.delete_layout = Utils.castView(view, R.id.delete_layout, "field 'delete_layout'", RelativeLayout.class);
    view7f080086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // send_button has no field on the activity; it is kept only in view7f080147 so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.send_button, "method 'onViewClicked'");
    view7f080147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    // A second call to unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field means the activity no longer holds its views after unbinding.
    target.head_imageView = null;
    target.nickname_textView = null;
    target.leave_textView = null;
    target.time_textView = null;
    target.number_textView = null;
    target.title_textView = null;
    target.content_textView = null;
    target.like_textView = null;
    target.labelsView = null;
    target.multiImageView = null;
    target.commentLayout = null;
    target.editText_layout = null;
    target.like_layout = null;
    target.like_imageView = null;
    target.collection_imageView = null;
    target.share_imageView = null;
    target.send_editText = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.delete_layout = null;

    // Removing the listeners means the views no longer hold the activity through their click
    // callbacks.
    view7f0800cf.setOnClickListener(null);
    view7f0800cf = null;
    view7f080073.setOnClickListener(null);
    view7f080073 = null;
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f080086.setOnClickListener(null);
    view7f080086 = null;
    view7f080147.setOnClickListener(null);
    view7f080147 = null;
  }
}
