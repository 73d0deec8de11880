/*
 * Binds CenterListActivity's title, refresh layout and empty view, and clears them in unbind. The
 * one-argument constructor searches the window's decor view, which is how an activity binds with
 * no explicit root. The activity's recyclerView is not part of this binding; the activity looks it
 * up itself.
 */
package com.belvalia.baibaibai.classes.center;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvalia.baibaibai.R;

public class CenterListActivity_ViewBinding implements Unbinder {
    private CenterListActivity target;

    @UiThread
    public CenterListActivity_ViewBinding(CenterListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CenterListActivity_ViewBinding(CenterListActivity target, View source) {
        this.target = target;

        // Each lookup casts the found view to the field's type and fails with an error naming the
        // field if the id is missing.
        target.title_nav = Utils.findRequiredViewAsType(source, R.id.title_nav, "field 'title_nav'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CenterListActivity target = this.target;
        // A second unbind throws, because target has already been set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_nav = null;
        target.refreshLayout = null;
        target.empty_layout = null;
    }
}
