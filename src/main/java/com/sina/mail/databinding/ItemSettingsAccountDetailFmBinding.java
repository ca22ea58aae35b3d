/*
 * Holds the views of an account detail row: an avatar, a progress bar, three text lines and the
 * root ConstraintLayout. The inflate overloads delegate to bind, which looks each child up by id,
 * casts the root, and passes them to the constructor in its own argument order.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsAccountDetailFmBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView avatar;
    @NonNull
    public final ProgressBar loading;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView secondaryText;
    @NonNull
    public final AppCompatTextView tertiaryText;

    /**
     * Unlike the field order, the progress bar comes first and the root last; bind follows this
     * order.
     */
    public ItemSettingsAccountDetailFmBinding(@NonNull ProgressBar progressBar, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull ConstraintLayout constraintLayout) {
        this.rootLayout = constraintLayout;
        this.avatar = appCompatImageView;
        this.loading = progressBar;
        this.primaryText = appCompatTextView;
        this.secondaryText = appCompatTextView2;
        this.tertiaryText = appCompatTextView3;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemSettingsAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsAccountDetailFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root takes layout params from the parent without being added; the addView below
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_settings_account_detail_fm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsAccountDetailFmBinding bind(@NonNull View rootView) {
        // findViewById also checks the root itself, and missing ids give null, which is stored
        // unchecked. Because Java evaluates arguments left to right, a root that is not a
        // ConstraintLayout throws ClassCastException only after the lookups have run.
        return new ItemSettingsAccountDetailFmBinding(rootView.findViewById(R.id.loading),
                rootView.findViewById(R.id.avatar),
                rootView.findViewById(R.id.primaryText),
                rootView.findViewById(R.id.secondaryText),
                rootView.findViewById(R.id.tertiaryText),
                (ConstraintLayout) rootView);
    }
}
