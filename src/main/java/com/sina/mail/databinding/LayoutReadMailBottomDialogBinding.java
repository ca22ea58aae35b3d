package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of the read-mail bottom dialog; the ConstraintLayout root is what getRoot
 * returns.
 */
public final class LayoutReadMailBottomDialogBinding implements ViewBinding {

    /**
     * Three buttons and three labels share types, so the compiler cannot catch swapped arguments;
     * pass them in first, second, third order.
     */
    public LayoutReadMailBottomDialogBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView imageView, @NonNull MaterialButton firstButton,
            @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton,
            @NonNull AppCompatTextView firstLabel, @NonNull AppCompatTextView secondLabel,
            @NonNull AppCompatTextView thirdLabel) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final MaterialButton thirdButton;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final AppCompatTextView thirdLabel;

}
