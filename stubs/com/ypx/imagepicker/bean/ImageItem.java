package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.Serializable;
import java.util.Locale;

/** Stand-in for the image picker library: one picked image or video. */
public class ImageItem implements Serializable {
    public transient Uri uri;
    public String path;
    public String mimeType;
    public String cropUrl;
    public long size;
    public int width;
    public int height;
    /** Video length in milliseconds; 0 for an image. */
    public long duration;
    public boolean isPress;
    /** The place that the preview gave the item when it was picked. */
    public int selectIndex;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getCropUrl() {
        return cropUrl;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    /** The video length as m:ss. */
    public String getDurationFormat() {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
