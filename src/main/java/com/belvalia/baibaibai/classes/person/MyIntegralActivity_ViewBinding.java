/*
 * Connects MyIntegralActivity's list and total fields to views found under a source view, and
 * routes taps on the rules and more links to the activity's single onViewClicked(View). The
 * clickable views are held only so unbind() can detach their listeners. unbind() also nulls the
 * activity's fields, and it works only once.
 */
package com.belvalia.baibaibai.classes.person;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalia.baibaibai.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  private View viewRules;

  private View viewMore;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // The layout id is lower-case recyclerview while the field is recyclerView; the quoted text is
    // used only in the error raised when the view is missing.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.number_textView = Utils.findRequiredViewAsType(source, R.id.number_textView, "field 'number_textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rules_textView, "method 'onViewClicked'");
    viewRules = view;
    // Debounced, so a rapid second tap is dropped rather than opening the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_textView, "method 'onViewClicked'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.number_textView = null;

    viewRules.setOnClickListener(null);
    viewRules = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
