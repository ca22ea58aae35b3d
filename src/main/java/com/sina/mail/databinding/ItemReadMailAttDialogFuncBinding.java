package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the icon and two texts of a function row. The root is not kept as a field.
 */
public abstract class ItemReadMailAttDialogFuncBinding extends ViewDataBinding {
    public static final int FLAGS_NONE = 0;
    @NonNull
    public final AppCompatTextView funName;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView subInfo;

    public ItemReadMailAttDialogFuncBinding(Object obj, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        // 0 means this layout has no observable fields to track.
        super(obj, view, 0);
        this.icon = appCompatImageView;
        this.funName = appCompatTextView;
        this.subInfo = appCompatTextView2;
    }
}
