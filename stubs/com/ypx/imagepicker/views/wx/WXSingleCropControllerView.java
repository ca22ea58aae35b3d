package com.ypx.imagepicker.views.wx;

import android.content.Context;

import com.ypx.imagepicker.views.base.SingleCropControllerView;

/** Stand-in for the image picker library: the plain crop controls. */
public class WXSingleCropControllerView extends SingleCropControllerView {
    public WXSingleCropControllerView(Context context) {
        super(context);
    }
}
