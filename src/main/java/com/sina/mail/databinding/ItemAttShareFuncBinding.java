package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with one icon and one label; both are final and set once, and getRoot returns the
 * LinearLayout root.
 */
public final class ItemAttShareFuncBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView labelText;


    /**
     * The argument types differ, so a misordered call fails to compile rather than miswiring
     * views.
     */
    public ItemAttShareFuncBinding(@NonNull final LinearLayout rootView,
            @NonNull final AppCompatImageView iconView, @NonNull final AppCompatTextView labelText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAttShareFuncBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAttShareFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_att_share_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAttShareFuncBinding bind(@NonNull View rootView) {
        ItemAttShareFuncBinding binding = new ItemAttShareFuncBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.iconView),
                rootView.findViewById(R.id.labelText));
        return binding;
    }
}
