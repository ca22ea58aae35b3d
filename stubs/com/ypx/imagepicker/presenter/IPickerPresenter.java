package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.data.ReloadExecutor;
import com.ypx.imagepicker.data.TakePhotoExecutor;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

/** Stand-in for the image picker library: the app's hooks into a pick. */
public interface IPickerPresenter {
    void displayImage(View view, ImageItem item, int width, boolean preferRgb565);

    /** The look of the picker's own screens. */
    PickerUiConfig getUiConfig(Context context);

    /** True takes over a tap on a grid item. */
    boolean interceptItemClick(Activity context, ImageItem imageItem, ArrayList<ImageItem> selectImageList,
                               ArrayList<ImageItem> allSetImageList, BaseSelectConfig selectConfig,
                               PickerItemAdapter adapter, boolean isClickCheckBox, ReloadExecutor reloadExecutor);

    /** True takes over a tap on the camera cell. */
    boolean interceptCameraClick(Activity context, TakePhotoExecutor takePhoto);

    DialogInterface showProgressDialog(Activity context, ProgressSceneEnum progressSceneEnum);

    void tip(Context context, String msg);

    void overMaxCountTip(Context context, int maxCount);

    /** True stops the picked items from reaching the listener. */
    boolean interceptPickerCompleteClick(Activity context, ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig);

    /** Called when the pick ends with nothing chosen; true means the presenter handled it. */
    boolean interceptPickerCancel(Activity context, ArrayList<ImageItem> selectedList);
}
