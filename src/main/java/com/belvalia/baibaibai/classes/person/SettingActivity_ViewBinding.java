/*
 * Binds SettingActivity's four profile views by id and sends clicks on five views to its
 * onViewClicked handler, which tells them apart by id. One constructor uses the activity's window
 * decor view as the root and the other accepts any root. unbind nulls the activity's fields and
 * removes each listener it set. It may be called only once.
 */
package com.belvalia.baibaibai.classes.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.tool.RoundImageView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and throws.
     */
    private SettingActivity target;
    private View headClickView;
    private View dropOutClickView;
    private View telClickView;
    private View passwordClickView;
    private View saveClickView;

    public SettingActivity_ViewBinding(SettingActivity activity) {
        // The decor view is the window's top view, so every id in the content layout can be
        // reached from it.
        this(activity, activity.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws with the quoted name, so the layout must keep
        // these four ids with these types.
        target.head_imageView = Utils.findRequiredViewAsType(source, R.id.head_imageView, "field 'head_imageView'", RoundImageView.class);
        target.nickname_editText = Utils.findRequiredViewAsType(source, R.id.nickname_editText, "field 'nickname_editText'", EditText.class);
        target.tel_textView = Utils.findRequiredViewAsType(source, R.id.tel_textView, "field 'tel_textView'", TextView.class);
        target.address_editText = Utils.findRequiredViewAsType(source, R.id.address_editText, "field 'address_editText'", EditText.class);
        View view;
        // The click targets are not stored on the activity, so this binding keeps each one in
        // order to detach its listener later.
        view = Utils.findRequiredView(source, R.id.head_layout, "method 'onViewClicked'");
        headClickView = view;
        // The debouncing listener ignores a second tap that comes too quickly, so a fast double
        // tap on save sends one request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.drop_out_textView, "method 'onViewClicked'");
        dropOutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tel_layout, "method 'onViewClicked'");
        telClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.password_layout, "method 'onViewClicked'");
        passwordClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.saveButton, "method 'onViewClicked'");
        saveClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.head_imageView = null;
        target.nickname_editText = null;
        target.tel_textView = null;
        target.address_editText = null;

        // Each listener captures the activity, so clearing the listeners stops the views from
        // holding the activity after unbind.
        headClickView.setOnClickListener(null);
        headClickView = null;
        dropOutClickView.setOnClickListener(null);
        dropOutClickView = null;
        telClickView.setOnClickListener(null);
        telClickView = null;
        passwordClickView.setOnClickListener(null);
        passwordClickView = null;
        saveClickView.setOnClickListener(null);
        saveClickView = null;
    }
}
