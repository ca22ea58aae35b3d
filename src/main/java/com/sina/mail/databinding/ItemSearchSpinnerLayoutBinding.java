package com.sina.mail.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchSpinnerLayoutBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView arrowIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView spinnerText;

    /**
     * The text comes before the arrow icon here, while the fields list the icon first. getRoot
     * returns the ConstraintLayout passed first.
     */
    public ItemSearchSpinnerLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull AppCompatImageView appCompatImageView) {
        this.rootLayout = constraintLayout;
        this.spinnerText = textView;
        this.arrowIcon = appCompatImageView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
