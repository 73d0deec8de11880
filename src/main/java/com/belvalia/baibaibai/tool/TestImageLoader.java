/*
 * Loads each preview picture with Glide into the given ImageView, showing the product drawable
 * until it arrives, as MultiImageView does.
 */
package com.belvalia.baibaibai.tool;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvalia.baibaibai.R;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * Draws the preview's pictures with Glide.
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.drawable.product).into(imageView);
    }
}
