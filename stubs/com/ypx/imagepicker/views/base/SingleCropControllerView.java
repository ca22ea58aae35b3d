package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the image picker library: the controls of the single-image crop screen. */
public abstract class SingleCropControllerView extends FrameLayout {
    public SingleCropControllerView(Context context) {
        super(context);
    }
}
