/*
 * Connects RegistedActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each ID, casts the view into the matching activity field, and gives
 * every clickable view a debouncing listener that forwards to onViewClicked. Views that carry a
 * listener are also kept in their own fields, so unbind can remove those listeners and drop every
 * reference.
 */
package com.belvalia.baibaibai.classes.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.tool.RoundImageView;

public class RegistedActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to detect a second call.
   */
  private RegistedActivity target;

  /**
   * Holds one clickable view so its listener can be removed later; the other view7f… fields do the
   * same for the other clickable views.
   */
  private View view7f0800b5;

  private View view7f080049;

  private View view7f080070;

  private View view7f0800b9;

  private View view7f08012a;

  private View view7f0800a3;

  private View view7f0800a4;

  public RegistedActivity_ViewBinding(RegistedActivity target) {
    // Takes the window's decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegistedActivity_ViewBinding(final RegistedActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the ID is absent, naming both the field and the method that
    // need it.
    view = Utils.findRequiredView(source, R.id.gotologin, "field 'gotologin' and method 'onViewClicked'");
    target.gotologin = Utils.castView(view, R.id.gotologin, "field 'gotologin'", TextView.class);
    view7f0800b5 = view;
    // Debouncing drops rapid repeat taps, so one burst of taps leads to a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_textView, "field 'agreement_textView' and method 'onViewClicked'");
    target.agreement_textView = Utils.castView(view, R.id.agreement_textView, "field 'agreement_textView'", TextView.class);
    view7f080049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are only assigned and are not kept for unbinding.
    target.telNumber = Utils.findRequiredViewAsType(source, R.id.telNumber, "field 'telNumber'", EditText.class);
    target.codeNumber = Utils.findRequiredViewAsType(source, R.id.codeNumber, "field 'codeNumber'", EditText.class);
    target.newNumber = Utils.findRequiredViewAsType(source, R.id.newNumber, "field 'newNumber'", EditText.class);
    target.againNumber = Utils.findRequiredViewAsType(source, R.id.againNumber, "field 'againNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_button, "field 'codeButton' and method 'onViewClicked'");
    target.codeButton = Utils.castView(view, R.id.code_button, "field 'codeButton'", TextView.class);
    view7f080070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_imageView, "field 'head_imageView' and method 'onViewClicked'");
    target.head_imageView = Utils.castView(view, R.id.head_imageView, "field 'head_imageView'", RoundImageView.class);
    view7f0800b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nickname_editText = Utils.findRequiredViewAsType(source, R.id.nickname_editText, "field 'nickname_editText'", TextView.class);
    target.eyes = Utils.findRequiredViewAsType(source, R.id.eyes, "field 'eyes'", ImageView.class);
    target.eyes1 = Utils.findRequiredViewAsType(source, R.id.eyes1, "field 'eyes1'", ImageView.class);
    // saveButton, eyesButton and eyesButton1 have no activity field and get only a listener.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onViewClicked'");
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eyesButton, "method 'onViewClicked'");
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eyesButton1, "method 'onViewClicked'");
    view7f0800a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegistedActivity target = this.target;
    // A second call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gotologin = null;
    target.agreement_textView = null;
    target.telNumber = null;
    target.codeNumber = null;
    target.newNumber = null;
    target.againNumber = null;
    target.codeButton = null;
    target.head_imageView = null;
    target.nickname_editText = null;
    target.eyes = null;
    target.eyes1 = null;

    // Clearing the listeners releases their references to the activity.
    view7f0800b5.setOnClickListener(null);
    view7f0800b5 = null;
    view7f080049.setOnClickListener(null);
    view7f080049 = null;
    view7f080070.setOnClickListener(null);
    view7f080070 = null;
    view7f0800b9.setOnClickListener(null);
    view7f0800b9 = null;
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
    view7f0800a4.setOnClickListener(null);
    view7f0800a4 = null;
  }
}
