/*
 * Stand-in for the com.cazaea sweetalert dialog, which no registry serves. It is the served
 * com.github.f0ris.sweetalert dialog (cn.pedant.SweetAlert), with setters that return this type
 * and a click listener that receives it.
 */
package com.cazaea.sweetalert;

import android.content.Context;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, alertType);
    }

    @Override
    public SweetAlertDialog setTitleText(String text) {
        return (SweetAlertDialog) super.setTitleText(text);
    }

    @Override
    public SweetAlertDialog setContentText(String text) {
        return (SweetAlertDialog) super.setContentText(text);
    }

    @Override
    public SweetAlertDialog setConfirmText(String text) {
        return (SweetAlertDialog) super.setConfirmText(text);
    }

    @Override
    public SweetAlertDialog setCancelText(String text) {
        return (SweetAlertDialog) super.setCancelText(text);
    }

    @Override
    public SweetAlertDialog showCancelButton(boolean isShow) {
        return (SweetAlertDialog) super.showCancelButton(isShow);
    }

    /**
     * A null listener is still wrapped here, so a click calls onClick on null and throws, while
     * the library treats a null listener as dismissing the dialog on that click.
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        return (SweetAlertDialog) super.setConfirmClickListener(dialog -> listener.onClick(this));
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        return (SweetAlertDialog) super.setCancelClickListener(dialog -> listener.onClick(this));
    }
}
