/*
 * This bar builds only a title text in code. Its complete and preview views are null, and it
 * ignores folder-list and selection changes.
 */
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.views.base.PickerControllerView;

import java.util.ArrayList;

/**
 * Stand-in for the image picker library: a title bar that shows the folder's name in a text view
 * of its own; a subclass may give its layout instead.
 */
public class WXTitleBar extends PickerControllerView {
    private TextView titleView;

    public WXTitleBar(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public int getViewHeight() {
        return dp(50);
    }

    @Override
    protected void initView(View view) {
        if (view == this) {
            titleView = new TextView(getContext());
            addView(titleView);
        }
    }

    @Override
    public void onImageSetSelected(ImageSet imageSet) {
        setTitle(imageSet.name);
    }

    @Override
    public void onFolderListToggled(boolean shown) {
    }

    @Override
    public void onSelectedListChanged(ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig) {
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) titleView.setText(title);
    }

    @Override
    public View getCanClickToCompleteView() {
        return null;
    }

    @Override
    public View getCanClickToIntentPreviewView() {
        return null;
    }

    @Override
    public View getCanClickToToggleFolderListView() {
        return titleView;
    }
}
