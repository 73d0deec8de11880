/*
 * Wires a ModifyTelActivity's phone field, code field and code button to views found under a
 * source view, and sends taps on both the code button and the save button to the activity's single
 * onViewClicked(View), which tells them apart by the view passed in. Every lookup is required, so
 * the constructor can only run once the activity's content view is set. unbind() reverses each
 * assignment and works only once.
 */
package com.belvalia.baibaibai.classes.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalia.baibaibai.R;

public class ModifyTelActivity_ViewBinding implements Unbinder {
  private ModifyTelActivity target;

  private View viewCodeButton;

  private View viewSaveButton;

  @UiThread
  public ModifyTelActivity_ViewBinding(ModifyTelActivity target) {
    // Searches from the window's decor view, so the whole activity layout is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyTelActivity_ViewBinding(final ModifyTelActivity target, View source) {
    this.target = target;

    View view;
    target.telNumber = Utils.findRequiredViewAsType(source, R.id.telNumber, "field 'telNumber'", EditText.class);
    target.codeNumber = Utils.findRequiredViewAsType(source, R.id.codeNumber, "field 'codeNumber'", EditText.class);
    // The code button is both a field and a click source, so it is found once as a plain View,
    // cast for the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.code_button, "field 'codeButton' and method 'onViewClicked'");
    target.codeButton = Utils.castView(view, R.id.code_button, "field 'codeButton'", TextView.class);
    viewCodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The save button has no field; it is kept only so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onViewClicked'");
    viewSaveButton = view;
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
    ModifyTelActivity target = this.target;
    // Clearing target on the first call makes a second call fail here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telNumber = null;
    target.codeNumber = null;
    target.codeButton = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    viewCodeButton.setOnClickListener(null);
    viewCodeButton = null;
    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;
  }
}
