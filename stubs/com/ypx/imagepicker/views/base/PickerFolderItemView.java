package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageSet;

/** Stand-in for the image picker library: one row of the picker's folder list. */
public abstract class PickerFolderItemView extends FrameLayout {

    public PickerFolderItemView(Context context) {
        super(context);
        int layoutId = getLayoutId();
        initView(layoutId == 0 ? this : LayoutInflater.from(context).inflate(layoutId, this, true));
    }

    /** 0 when the row builds its views itself. */
    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public abstract void bindData(ImageSet imageSet);
}
