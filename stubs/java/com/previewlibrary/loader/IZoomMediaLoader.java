/*
 * Stand-in for the ZoomPreviewPicture library, which no registry serves: what draws a picture into
 * the preview.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
