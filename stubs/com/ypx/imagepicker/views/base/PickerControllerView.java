package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.ImageSet;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;

import java.util.ArrayList;

/**
 * Stand-in for the image picker library: a bar of the picker screen (title or bottom bar). It
 * inflates its layout and hands it to initView; the picker tells it about folder and selection
 * changes.
 */
public abstract class PickerControllerView extends FrameLayout {

    public PickerControllerView(Context context) {
        super(context);
        int layoutId = getLayoutId();
        initView(layoutId == 0 ? this : LayoutInflater.from(context).inflate(layoutId, this, true));
    }

    /** 0 when the bar builds its views itself. */
    protected abstract int getLayoutId();

    public abstract int getViewHeight();

    protected abstract void initView(View view);

    /** The folder whose media the picker now shows. */
    public abstract void onImageSetSelected(ImageSet imageSet);

    /** The folder list was opened (true) or closed. */
    public abstract void onFolderListToggled(boolean shown);

    /** The selection changed. */
    public abstract void onSelectedListChanged(ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig);

    public abstract void setTitle(String title);

    public abstract View getCanClickToCompleteView();

    public abstract View getCanClickToIntentPreviewView();

    public abstract View getCanClickToToggleFolderListView();

    /** dp in pixels, rounded. */
    protected int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
