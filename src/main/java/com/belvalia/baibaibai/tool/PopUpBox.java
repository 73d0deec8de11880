package com.belvalia.baibaibai.tool;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The administrator's choice box, and the share button's notice.
 */
public class PopUpBox {
    private onListener onListener;

    /**
     * mode 0 is a post, 1 a comment, 2 a reply. Choice 0 blocks the author, 1 deletes the item.
     */
    public void adminDeleteShow(Activity activity, int mode) {
        String[] names = {"帖子", "评论", "回复"};
        String[] items = {"屏蔽用户", "删除" + names[mode]};
        new AlertDialog.Builder(activity)
                .setTitle("管理")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at click time, since callers set it after showing.
                        if (onListener != null) {
                            onListener.onListener(which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The app has no share service yet.
     */
    public void shareShow(Activity activity) {
        MBProgressHUD.getInstance().MBHUDShow(activity, "暂未开通!");
    }

    public void setListener(onListener onListener) {
        this.onListener = onListener;
    }

    public interface onListener {
        void onListener(int index);
    }
}
