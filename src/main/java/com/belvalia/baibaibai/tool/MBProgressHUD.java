/*
 * Holds one shared helper that shows toasts and at most one loading dialog at a time, which
 * showLoading opens and dismissLoading closes.
 */
package com.belvalia.baibaibai.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Short messages and the modal loading dialog.
 */
public class MBProgressHUD {
    private static MBProgressHUD instance;
    private ProgressDialog loadingDialog;

    private MBProgressHUD() {

    }

    public static MBProgressHUD getInstance() {
        if (instance == null) {
            instance = new MBProgressHUD();
        }
        return instance;
    }

    /**
     * A toast, so the message stays when the screen finishes right after it.
     */
    public void MBHUDShow(Activity activity, String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(Activity activity, String msg) {
        // Closes any dialog still open first, so a second call replaces the first instead of
        // leaving it on screen.
        dismissLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(msg);
        // Back presses don't close it; dismissLoading does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
