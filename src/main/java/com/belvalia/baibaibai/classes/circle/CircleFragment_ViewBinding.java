/*
 * Binds CircleFragment's refresh layout and title view and routes clicks on the search image and
 * the post text to onViewClicked. The clickable views are kept in fields so that unbind can detach
 * their listeners; unbind also clears the fragment's fields and may be called only once.
 */
package com.belvalia.baibaibai.classes.circle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvalia.baibaibai.R;

public class CircleFragment_ViewBinding implements Unbinder {
    private CircleFragment target;

    /**
     * Held only so that unbind can remove the listeners set below.
     */
    private View searchImageView;
    private View postTextView;

    @UiThread
    public CircleFragment_ViewBinding(final CircleFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.title_textView = Utils.findRequiredViewAsType(source, R.id.title_textView, "field 'title_textView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search_imageView, "method 'onViewClicked'");
        searchImageView = view;
        // ButterKnife's debouncing listener passes the click to target.onViewClicked, which
        // switches on the clicked view's id to choose the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.post_textView, "method 'onViewClicked'");
        postTextView = view;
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
        CircleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw instead of clearing twice.
        this.target = null;

        target.refreshLayout = null;
        target.title_textView = null;

        // Removing the listeners drops their references to the fragment held by the views.
        searchImageView.setOnClickListener(null);
        searchImageView = null;
        postTextView.setOnClickListener(null);
        postTextView = null;
    }
}
