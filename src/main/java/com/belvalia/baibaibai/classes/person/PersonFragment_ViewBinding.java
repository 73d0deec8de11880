/*
 * Binds a PersonFragment's views by id from a root view and routes clicks on five views to the
 * fragment's single onViewClicked handler, which must tell them apart by view id. The constructor
 * fills the fragment's fields and keeps each click view in its own field of this binding. unbind
 * may run only once: it nulls those fields and detaches every listener it set, so the fragment no
 * longer holds views and the views no longer hold the fragment. A second call throws.
 */
package com.belvalia.baibaibai.classes.person;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvalia.baibaibai.R;
import com.belvalia.baibaibai.tool.RoundImageView;

public class PersonFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null here is how a repeated unbind is
     * detected.
     */
    private PersonFragment target;
    private View loginClickView;
    private View settingClickView;
    private View postClickView;
    private View commentClickView;
    private View likeClickView;

    public PersonFragment_ViewBinding(final PersonFragment target, View source) {
        this.target = target;

        // Each required lookup throws with an error naming the quoted field if the layout lacks
        // the id or the view has another type, so the layout and the fragment must stay in step.
        target.head_imageView = Utils.findRequiredViewAsType(source, R.id.head_imageView, "field 'head_imageView'", RoundImageView.class);
        target.nickname_textView = Utils.findRequiredViewAsType(source, R.id.nickname_textView, "field 'nickname_textView'", TextView.class);
        target.tel_textView = Utils.findRequiredViewAsType(source, R.id.tel_textView, "field 'tel_textView'", TextView.class);
        target.leave_textView = Utils.findRequiredViewAsType(source, R.id.leave_textView, "field 'leave_textView'", TextView.class);
        View view;
        // The login view is both a field and a click target, so it is found once as a plain View,
        // cast for the field, and the same instance is kept for later listener removal.
        view = Utils.findRequiredView(source, R.id.login_textView, "field 'login_textView' and method 'onViewClicked'");
        target.login_textView = Utils.castView(view, R.id.login_textView, "field 'login_textView'", TextView.class);
        loginClickView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.number_textView = Utils.findRequiredViewAsType(source, R.id.number_textView, "field 'number_textView'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        // The settings, post, comment and like views are click targets only; the fragment keeps no
        // field for them, so only this binding holds them for unbind.
        view = Utils.findRequiredView(source, R.id.setting_imageView, "method 'onViewClicked'");
        settingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.post_layout, "method 'onViewClicked'");
        postClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onViewClicked'");
        commentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.like_layout, "method 'onViewClicked'");
        likeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonFragment target = this.target;
        // target is nulled right below, so a repeat call finds null here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.head_imageView = null;
        target.nickname_textView = null;
        target.tel_textView = null;
        target.leave_textView = null;
        target.login_textView = null;
        target.number_textView = null;
        target.recyclerView = null;

        // Listeners are removed as well as references dropped, because each anonymous listener
        // captures the fragment and would keep it reachable from the views.
        loginClickView.setOnClickListener(null);
        loginClickView = null;
        settingClickView.setOnClickListener(null);
        settingClickView = null;
        postClickView.setOnClickListener(null);
        postClickView = null;
        commentClickView.setOnClickListener(null);
        commentClickView = null;
        likeClickView.setOnClickListener(null);
        likeClickView = null;
    }
}
