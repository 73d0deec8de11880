/*
 * Connects MyMoreIntegralActivity's title_nav, refreshLayout and empty_layout fields to the views
 * with the matching ids, and clears those fields again on unbind. Its recyclerView field is not
 * set here; the activity looks that view up itself.
 */
package com.belvalia.baibaibai.classes.person;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvalia.baibaibai.R;

public class MyMoreIntegralActivity_ViewBinding implements Unbinder {
  private MyMoreIntegralActivity target;

  public MyMoreIntegralActivity_ViewBinding(MyMoreIntegralActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyMoreIntegralActivity_ViewBinding(MyMoreIntegralActivity target, View source) {
    this.target = target;

    // Looks the view up by id as the given type. The quoted field name identifies which binding
    // failed when the view is missing or has another type.
    target.title_nav = Utils.findRequiredViewAsType(source, R.id.title_nav, "field 'title_nav'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyMoreIntegralActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding the views after unbind.
    target.title_nav = null;
    target.refreshLayout = null;
    target.empty_layout = null;
  }
}
