package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;

import java.util.ArrayList;

/** Stand-in for the image picker library: the app's hooks into a pick. */
public interface IPickerPresenter {
    void displayImage(View view, ImageItem item, int width, boolean preferRgb565);

    void tip(Context context, String msg);

    void overMaxCountTip(Context context, int maxCount);

    /** True stops the picked items from reaching the listener. */
    boolean interceptPickerCompleteClick(Activity context, ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig);

    /** Called when the pick ends with nothing chosen; true means the presenter handled it. */
    boolean interceptPickerCancel(Activity context, ArrayList<ImageItem> selectedList);
}
