/*
 * Abstract data-binding holder for a row with an icon, a name text and a secondary info text. Both
 * factories create ItemReadMailAttDialogFuncBindingImpl with a null binding component: inflate
 * first builds and optionally attaches a new view tree, while bind wraps an existing one.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.sina.mail.free.R;

public abstract class ItemReadMailAttDialogFuncBinding extends ViewDataBinding {
    public static final int FLAGS_NONE = 0;
    @NonNull
    public final AppCompatTextView funName;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView subInfo;

    public ItemReadMailAttDialogFuncBinding(Object obj, View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        // The 0 declares that no local observable fields are tracked.
        super(obj, view, 0);
        this.icon = appCompatImageView;
        this.funName = appCompatTextView;
        this.subInfo = appCompatTextView2;
    }

    @NonNull
    public static ItemReadMailAttDialogFuncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root takes the parent's layout params but is added only when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_read_mail_att_dialog_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemReadMailAttDialogFuncBindingImpl(root, null);
    }

    @NonNull
    public static ItemReadMailAttDialogFuncBinding bind(@NonNull View view) {
        return new ItemReadMailAttDialogFuncBindingImpl(view, null);
    }
}
