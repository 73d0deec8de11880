/*
 * Stand-in for the ZoomPreviewPicture library, which no registry serves: a picture handed to the
 * preview.
 */
package com.previewlibrary.entity;

public interface IThumbViewInfo {
    String getUrl();
}
