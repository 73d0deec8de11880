/*
 * Wires LoginActivity's fields to its layout views by id and casts each view to its declared type,
 * throwing if an id is missing or the type does not match. The close, login, register,
 * forgot-password and agreement views share one pattern. Each found view is stored in the activity
 * field and kept in a field here. It is then given a debouncing listener that forwards to
 * onViewClicked. unbind undoes all of this once, clearing the activity's fields and detaching the
 * five listeners.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View closeImageViewClick;
  private View loginTextViewClick;
  private View registedTextViewClick;
  private View forgetTextViewClick;
  private View agreementTextViewClick;

  /**
   * Binds against the decor view, so setContentView must run first, as LoginActivity.onCreate
   * does.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message if the view is not found.
    view = Utils.findRequiredView(source, R.id.close_imageView, "field 'close_imageView' and method 'onViewClicked'");
    target.close_imageView = Utils.castView(view, R.id.close_imageView, "field 'close_imageView'", ImageView.class);
    closeImageViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logo and both input fields are only looked up; they take no clicks.
    target.logo_imageView = Utils.findRequiredViewAsType(source, R.id.logo_imageView, "field 'logo_imageView'", RoundImageView.class);
    target.tel_editText = Utils.findRequiredViewAsType(source, R.id.tel_editText, "field 'tel_editText'", EditText.class);
    target.password_editText = Utils.findRequiredViewAsType(source, R.id.password_editText, "field 'password_editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_textView, "field 'login_textView' and method 'onViewClicked'");
    target.login_textView = Utils.castView(view, R.id.login_textView, "field 'login_textView'", TextView.class);
    loginTextViewClick = view;
    // Rapid repeat taps on login are dropped by the debouncing listener rather than each starting
    // a request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registed_textView, "field 'registed_textView' and method 'onViewClicked'");
    target.registed_textView = Utils.castView(view, R.id.registed_textView, "field 'registed_textView'", TextView.class);
    registedTextViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_textView, "field 'forget_textView' and method 'onViewClicked'");
    target.forget_textView = Utils.castView(view, R.id.forget_textView, "field 'forget_textView'", TextView.class);
    forgetTextViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_textView, "field 'agreement_textView' and method 'onViewClicked'");
    target.agreement_textView = Utils.castView(view, R.id.agreement_textView, "field 'agreement_textView'", TextView.class);
    agreementTextViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second call, which would find target already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close_imageView = null;
    target.logo_imageView = null;
    target.tel_editText = null;
    target.password_editText = null;
    target.login_textView = null;
    target.registed_textView = null;
    target.forget_textView = null;
    target.agreement_textView = null;

    // Each listener captures the activity, so clearing them leaves the views with no reference to
    // it.
    closeImageViewClick.setOnClickListener(null);
    closeImageViewClick = null;
    loginTextViewClick.setOnClickListener(null);
    loginTextViewClick = null;
    registedTextViewClick.setOnClickListener(null);
    registedTextViewClick = null;
    forgetTextViewClick.setOnClickListener(null);
    forgetTextViewClick = null;
    agreementTextViewClick.setOnClickListener(null);
    agreementTextViewClick = null;
  }
}
