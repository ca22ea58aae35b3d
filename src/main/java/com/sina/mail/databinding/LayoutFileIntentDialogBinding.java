package com.sina.mail.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Dialog with an icon, a header layout, a close image, a title and a list.
 */
public final class LayoutFileIntentDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final ShapeableImageView iconImage;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Arguments come as icon, header, close, list, title, not in field order. ShapeableImageView
     * is a subclass of AppCompatImageView, so passing the icon view into the close slot still
     * compiles.
     */
    public LayoutFileIntentDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView iconImage, @NonNull RelativeLayout headerLayout,
            @NonNull AppCompatImageView closeImage, @NonNull RecyclerView listView,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.closeImage = closeImage;
        this.listView = listView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
