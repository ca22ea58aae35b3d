/*
 * Wraps the item_settings_append layout: a ConstraintLayout root holding one AppCompatTextView.
 * Both inflate overloads build the tree and pass its root to bind, which casts the root and looks
 * up R.id.textView under it.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsAppendBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView textView;

    public ItemSettingsAppendBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsAppendBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is created detached, and its own layout_ attributes are not
        // turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsAppendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies LayoutParams here and attaching is done by hand, so
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_settings_append, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsAppendBinding bind(@NonNull View rootView) {
        return new ItemSettingsAppendBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.textView));
    }
}
