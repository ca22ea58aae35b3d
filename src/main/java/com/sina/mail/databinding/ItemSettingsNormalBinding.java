/*
 * Wraps the item_settings_normal layout: a ConstraintLayout root with a divider, an icon image, an
 * arrow image and title and value texts. The inflate overloads create the tree, and bind fills
 * each field by an id lookup under the root.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsNormalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView valueText;

    /**
     * iconImage and arrowImage are both AppCompatImageView, and titleText and valueText are both
     * AppCompatTextView, so swapping either pair in a call still compiles but crosses the views.
     */
    public ItemSettingsNormalBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerView, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatImageView arrowImage, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView valueText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent for LayoutParams but never attaches; attachment is the explicit
        // addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_settings_normal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsNormalBinding bind(@NonNull View rootView) {
        // Arguments follow the constructor order exactly, and findViewById's result is cast to
        // each parameter type, so a mismatched view class at an id fails with ClassCastException.
        return new ItemSettingsNormalBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.dividerView),
                rootView.findViewById(R.id.iconImage),
                rootView.findViewById(R.id.arrowImage),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.valueText));
    }
}
