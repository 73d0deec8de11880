/*
 * Binds HomeFragment's refresh layout and banner image from the fragment's inflated view and sends
 * taps on the search area to onViewClicked. Unbind clears these and detaches the listener, and it
 * works only once. Only the constructor that takes a source view is present, and initView reaches
 * it through ButterKnife.bind with the inflated view.
 */
package com.belvalia.baibaibai.classes.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belvalia.baibaibai.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view1249;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the view is missing or has another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.banner_imageView = Utils.findRequiredViewAsType(source, R.id.banner_imageView, "field 'banner_imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
    // Kept so unbind can clear the click listener.
    view1249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.banner_imageView = null;

    view1249.setOnClickListener(null);
    view1249 = null;
  }
}
