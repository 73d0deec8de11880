package com.belvalia.baibaibai.tool;

import android.graphics.Rect;

import com.previewlibrary.entity.IThumbViewInfo;

/**
 * One picture handed to the preview: its URL and where its thumbnail sits on screen.
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;
    private Rect bounds;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
