/*
 * Holds a title and a value text for an account detail row whose root view is the title text
 * itself. bind casts the root to AppCompatTextView and looks up the value text by id from it; the
 * inflate overloads inflate the layout and delegate to bind.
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

public final class ItemSettingsAccountDetailJmBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView valueText;

    public ItemSettingsAccountDetailJmBinding(@NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2) {
        this.titleText = appCompatTextView;
        this.valueText = appCompatTextView2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // The title view doubles as this binding's root.
        return this.titleText;
    }

    @NonNull
    public static ItemSettingsAccountDetailJmBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsAccountDetailJmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; a non-null parent is needed when attaching
        // below.
        View root = inflater.inflate(R.layout.item_settings_account_detail_jm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsAccountDetailJmBinding bind(@NonNull View rootView) {
        return new ItemSettingsAccountDetailJmBinding((AppCompatTextView) rootView,
                rootView.findViewById(R.id.valueText));
    }
}
