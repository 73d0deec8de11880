/*
 * Connects ForgetPasswordActivity to its layout. Each bound field is looked up by id in the source
 * view and cast to its declared type. The code, save and two eye views get click listeners that
 * all call onViewClicked, which tells them apart by view id. The clickable views are kept in
 * fields so unbind can detach their listeners and clear the activity's fields; unbind may run only
 * once.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View codeButtonClick;
  private View eyesButtonClick;
  private View eyesButton1Click;
  private View saveButtonClick;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when binding
   * happens.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is absent or the view is not an
    // EditText.
    target.telNumber = Utils.findRequiredViewAsType(source, R.id.telNumber, "field 'telNumber'", EditText.class);
    target.codeNumber = Utils.findRequiredViewAsType(source, R.id.codeNumber, "field 'codeNumber'", EditText.class);
    target.newNumber = Utils.findRequiredViewAsType(source, R.id.newNumber, "field 'newNumber'", EditText.class);
    target.againNumber = Utils.findRequiredViewAsType(source, R.id.againNumber, "field 'againNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_button, "field 'codeButton' and method 'onViewClicked'");
    target.codeButton = Utils.castView(view, R.id.code_button, "field 'codeButton'", TextView.class);
    codeButtonClick = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not send two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.eyes = Utils.findRequiredViewAsType(source, R.id.eyes, "field 'eyes'", ImageView.class);
    target.eyes1 = Utils.findRequiredViewAsType(source, R.id.eyes1, "field 'eyes1'", ImageView.class);
    // Only the listener is needed here; the icons themselves are bound separately as eyes and
    // eyes1.
    view = Utils.findRequiredView(source, R.id.eyesButton, "method 'onViewClicked'");
    eyesButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eyesButton1, "method 'onViewClicked'");
    eyesButton1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onViewClicked'");
    saveButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind hits this check, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telNumber = null;
    target.codeNumber = null;
    target.newNumber = null;
    target.againNumber = null;
    target.codeButton = null;
    target.eyes = null;
    target.eyes1 = null;

    // Each listener captures the activity, so detaching them leaves the views with no reference to
    // it.
    codeButtonClick.setOnClickListener(null);
    codeButtonClick = null;
    eyesButtonClick.setOnClickListener(null);
    eyesButtonClick = null;
    eyesButton1Click.setOnClickListener(null);
    eyesButton1Click = null;
    saveButtonClick.setOnClickListener(null);
    saveButtonClick = null;
  }
}
