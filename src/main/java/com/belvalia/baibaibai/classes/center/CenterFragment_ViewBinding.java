/*
 * Wires CenterFragment's recyclerView and banner_imageView to views found under the given layout
 * root, and clears them again in unbind.
 */
package com.belvalia.baibaibai.classes.center;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvalia.baibaibai.R;

public class CenterFragment_ViewBinding implements Unbinder {
    private CenterFragment target;

    @UiThread
    public CenterFragment_ViewBinding(CenterFragment target, View source) {
        this.target = target;

        // Looks up each id under source and casts it; a missing id or a wrong view type raises an
        // error that names the field.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.banner_imageView = Utils.findRequiredViewAsType(source, R.id.banner_imageView, "field 'banner_imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CenterFragment target = this.target;
        // Nulling target before the fields makes a second unbind call throw instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.banner_imageView = null;
    }
}
