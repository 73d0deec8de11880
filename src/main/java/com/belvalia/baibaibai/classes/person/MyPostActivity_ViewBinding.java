/*
 * Connects MyPostActivity's title_nav, refreshLayout and empty_layout fields to the views with the
 * matching ids, and clears them on unbind. The activity's recyclerView is looked up separately in
 * onCreate and is not touched here.
 */
package com.belvalia.baibaibai.classes.person;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvalia.baibaibai.R;

public class MyPostActivity_ViewBinding implements Unbinder {
  private MyPostActivity target;

  public MyPostActivity_ViewBinding(MyPostActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MyPostActivity_ViewBinding(MyPostActivity target, View source) {
    this.target = target;

    // Finds each view by id and casts it to the field's type. The quoted text names the field when
    // the lookup fails.
    target.title_nav = Utils.findRequiredViewAsType(source, R.id.title_nav, "field 'title_nav'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyPostActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from keeping the views after unbind.
    target.title_nav = null;
    target.refreshLayout = null;
    target.empty_layout = null;
  }
}
