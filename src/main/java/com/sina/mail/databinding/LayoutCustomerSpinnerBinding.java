package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is typed as plain View, so layout-specific calls on it need a cast.
 */
public final class LayoutCustomerSpinnerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final AppCompatTextView valueText;

    /**
     * The order is root, arrow, value; no argument is null-checked.
     */
    public LayoutCustomerSpinnerBinding(@NonNull View rootView,
            @NonNull AppCompatImageView arrowImage, @NonNull AppCompatTextView valueText) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
