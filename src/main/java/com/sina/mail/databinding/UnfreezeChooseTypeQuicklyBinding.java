package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UnfreezeChooseTypeQuicklyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconOne;

    @NonNull
    public final AppCompatImageView iconTwo;

    /**
     * Arguments are positional image views. iconOne is the first image and iconTwo is the third,
     * not the second.
     */
    public UnfreezeChooseTypeQuicklyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView imageTwo,
            @NonNull AppCompatImageView iconTwo, @NonNull AppCompatImageView imageFour,
            @NonNull AppCompatImageView imageFive) {
        this.rootView = rootView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
