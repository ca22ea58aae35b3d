package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/** Stand-in for the image picker library: one cell of the picker's grid. */
public abstract class PickerItemView extends FrameLayout {

    public PickerItemView(Context context) {
        super(context);
        initView(LayoutInflater.from(context).inflate(getLayoutId(), this, true));
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /** Shows the item's picture. */
    public abstract void bindData(ImageItem item, IPickerPresenter presenter, BaseSelectConfig selectConfig);

    /** Shows whether the item is selected, and at which place of the selection. */
    public abstract void bindSelectState(ImageItem item, boolean selected, int index);

    /** Marks an item that cannot be picked; the code tells why. */
    public abstract void disableItem(ImageItem item, int disableCode);

    public abstract View getCheckBoxView();

    /** The cell that opens the camera, or null for none. */
    public abstract View getCameraView(BaseSelectConfig selectConfig);

    protected int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
