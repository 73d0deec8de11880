/*
 * Binds SendCommentActivity's text field and picture list from a source view and sends save button
 * taps to onViewClicked. Unbind clears those fields and the listener, and it may be called only
 * once. The one-argument constructor binds against the activity window's decor view.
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

import com.belvalia.baibaibai.R;

public class SendCommentActivity_ViewBinding implements Unbinder {
  private SendCommentActivity target;

  /**
   * Held so unbind can remove the save button's listener.
   */
  private View view1236;

  @UiThread
  public SendCommentActivity_ViewBinding(SendCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCommentActivity_ViewBinding(final SendCommentActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw, so the layout must contain all
    // three views.
    target.feedback_editText = Utils.findRequiredViewAsType(source, R.id.feedback_editText, "field 'feedback_editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onViewClicked'");
    view1236 = view;
    // Debouncing keeps a fast double tap from running onViewClicked twice.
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
    SendCommentActivity target = this.target;
    // Throws if the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_editText = null;
    target.recyclerView = null;

    view1236.setOnClickListener(null);
    view1236 = null;
  }
}
