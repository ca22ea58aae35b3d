/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the members the
 * app calls, written from its callers. No WeChat, QQ or Weibo app is installed here, so a share
 * starts and then fails with "not installed", as on a phone without the platform app.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** An image to share: a URL or path, a file, or a bitmap, with an optional thumbnail. */
public class UMImage {
    public final Object source;
    private UMImage thumb;

    public UMImage(Context context, String urlOrPath) {
        source = urlOrPath;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
