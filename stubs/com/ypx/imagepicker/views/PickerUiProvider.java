/*
 * The stub's system-picker pick never calls any of these view makers.
 */
package com.ypx.imagepicker.views;

import android.app.Activity;
import android.content.Context;

import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;

/** Stand-in for the image picker library: makes the views of the picker's screens. */
public abstract class PickerUiProvider {
    public abstract PickerControllerView getTitleBar(Context context);

    public abstract PickerControllerView getBottomBar(Activity context);

    public abstract PickerItemView getItemView(Context context);

    public abstract PickerFolderItemView getFolderItemView(Context context);

    public abstract PreviewControllerView getPreviewControllerView(Context context);

    public abstract SingleCropControllerView getSingleCropControllerView(Context context);
}
