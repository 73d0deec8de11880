/*
 * Connects ModifyPasswordActivity to its layout. It fills the three edit texts and the two eye
 * icons from the source view by id. Both eye buttons and the save button share debounced listeners
 * that all call onViewClicked, which chooses the action by view id. unbind clears the fields and
 * detaches the listeners.
 */
package com.belvalia.baibaibai.classes.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalia.baibaibai.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Holds eyesButton so unbind can remove its listener.
   */
  private View view2131230883;

  /**
   * Holds eyesButton1 so unbind can remove its listener.
   */
  private View view2131230884;

  /**
   * Holds saveButton so unbind can remove its listener.
   */
  private View view2131231018;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here instead of
   * leaving a null field.
   */
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.oldNumber = Utils.findRequiredViewAsType(source, R.id.oldNumber, "field 'oldNumber'", EditText.class);
    target.newNumber = Utils.findRequiredViewAsType(source, R.id.newNumber, "field 'newNumber'", EditText.class);
    target.againNumber = Utils.findRequiredViewAsType(source, R.id.againNumber, "field 'againNumber'", EditText.class);
    target.eyes = Utils.findRequiredViewAsType(source, R.id.eyes, "field 'eyes'", ImageView.class);
    target.eyes1 = Utils.findRequiredViewAsType(source, R.id.eyes1, "field 'eyes1'", ImageView.class);
    // All three click targets call the same onViewClicked, so adding a button here also needs a
    // matching case in the activity's switch.
    view = Utils.findRequiredView(source, R.id.eyesButton, "method 'onViewClicked'");
    view2131230883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eyesButton1, "method 'onViewClicked'");
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveButton, "method 'onViewClicked'");
    view2131231018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldNumber = null;
    target.newNumber = null;
    target.againNumber = null;
    target.eyes = null;
    target.eyes1 = null;

    // Removing the listeners ensures the views no longer call into the cleared activity.
    view2131230883.setOnClickListener(null);
    view2131230883 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231018.setOnClickListener(null);
    view2131231018 = null;
  }
}
