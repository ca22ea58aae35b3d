package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

/** Stand-in for the image picker library: the controls over the preview of picked items. */
public abstract class PreviewControllerView extends FrameLayout {

    public PreviewControllerView(Context context) {
        super(context);
        initView(LayoutInflater.from(context).inflate(getLayoutId(), this, true));
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public abstract void initData(MultiSelectConfig selectConfig, IPickerPresenter presenter,
                                  PickerUiConfig uiConfig, ArrayList<ImageItem> selectedList);

    /** The item shown, its place and the number of items. */
    public abstract void onPageSelected(int position, int count, ImageItem imageItem);

    /** Whether the shown item may be edited. */
    public abstract boolean canEdit();

    /** Edit was asked for while it is not allowed. */
    public abstract void onEditDenied();

    /** Edit was asked for. */
    public abstract void onEdit();

    /** The preview was tapped. */
    public abstract void onSingleTap();

    public abstract View getCompleteView();

    public abstract View getEditView();

    public abstract float getScale();
}
