/*
 * Connects ReleasePostActivity to its layout. The constructor looks up each bound view under the
 * given root, stores it in the activity's fields and wires the release button to onViewClicked,
 * and unbind undoes both.
 */
package com.belvalia.baibaibai.classes.circle;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.belvalia.baibaibai.R;

public class ReleasePostActivity_ViewBinding implements Unbinder {
  private ReleasePostActivity target;

  private View view7f080120;

  @UiThread
  public ReleasePostActivity_ViewBinding(ReleasePostActivity target) {
    // Uses the activity window's decor view as the root, so the binding must be created after
    // setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleasePostActivity_ViewBinding(final ReleasePostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the root or the
    // view has a different type.
    target.tag_recyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recyclerView, "field 'tag_recyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    target.title_editText = Utils.findRequiredViewAsType(source, R.id.title_editText, "field 'title_editText'", EditText.class);
    target.content_editText = Utils.findRequiredViewAsType(source, R.id.content_editText, "field 'content_editText'", EditText.class);
    // The button is kept in a field so unbind can remove its listener; the debouncing listener
    // collapses taps that arrive before the first one is handled.
    view = Utils.findRequiredView(source, R.id.release_textView, "method 'onViewClicked'");
    view7f080120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleasePostActivity target = this.target;
    // A second unbind throws, because the first one nulls target; after unbind the activity's view
    // fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag_recyclerView = null;
    target.recyclerView = null;
    target.labelsView = null;
    target.title_editText = null;
    target.content_editText = null;

    view7f080120.setOnClickListener(null);
    view7f080120 = null;
  }
}
