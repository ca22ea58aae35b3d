/*
 * Wraps the item_settings_label layout, whose root is an AppCompatTextView; inflate builds the
 * tree and bind casts the root and searches it for R.id.titleText.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsLabelBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView titleText;

    public ItemSettingsLabelBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsLabelBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the root's layout_ attributes yield no
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_settings_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsLabelBinding bind(@NonNull View rootView) {
        // findViewById on a view that is not a ViewGroup checks only that view's own id, so
        // titleText is either the root itself, when its id is titleText, or null.
        return new ItemSettingsLabelBinding((AppCompatTextView) rootView,
                rootView.findViewById(R.id.titleText));
    }
}
