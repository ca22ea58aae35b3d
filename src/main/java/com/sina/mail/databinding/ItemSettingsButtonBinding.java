/*
 * Wraps the item_settings_button layout, whose root view is itself the MaterialButton, so rootView
 * and button hold the same object. Inflation builds the tree and passes it to bind, which checks
 * for null and casts the root instead of searching by id.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ItemSettingsButtonBinding implements ViewBinding {
    @NonNull
    public final MaterialButton rootView;

    @NonNull
    public final MaterialButton button;

    public ItemSettingsButtonBinding(@NonNull MaterialButton rootView,
            @NonNull MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsButtonBinding bind(@NonNull View rootView) {
        // The explicit check raises a NullPointerException naming rootView before the cast,
        // because casting null alone would succeed and let null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a MaterialButton throws ClassCastException here.
        MaterialButton view = (MaterialButton) rootView;
        return new ItemSettingsButtonBinding(view, view);
    }

    @NonNull
    public static ItemSettingsButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies LayoutParams only, and attachment happens in the addView below.
        View root = inflater.inflate(R.layout.item_settings_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
