/*
 * Binds the migration screen: two nested settings-button rows, a progress bar and a status text
 * under a ConstraintLayout root. The inflate overloads lead to bind. bind wraps each row's include
 * view in its own ItemSettingsButtonBinding, so callers reach a row's children through firstItem
 * and secondItem rather than directly.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMigrationToMailCoreBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ItemSettingsButtonBinding firstItem;

    @NonNull
    public final ItemSettingsButtonBinding secondItem;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView statusText;

    public ActivityMigrationToMailCoreBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ItemSettingsButtonBinding firstItem,
            @NonNull ItemSettingsButtonBinding secondItem,
            @NonNull ProgressBar progressBar,
            @NonNull TextView statusText
    ) {
        this.rootLayout = rootLayout;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.progressBar = progressBar;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMigrationToMailCoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is detached and has no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMigrationToMailCoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent without attaching, so when a parent is given it supplies the
        // root's layout params.
        View root = inflater.inflate(R.layout.activity_migration_to_mail_core, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMigrationToMailCoreBinding bind(@NonNull View rootView) {
        // ItemSettingsButtonBinding.bind receives the view found for each include id, so firstItem
        // and secondItem must exist in this layout for the nested bindings to get a view.
        return new ActivityMigrationToMailCoreBinding((ConstraintLayout) rootView,
                ItemSettingsButtonBinding.bind(rootView.findViewById(R.id.firstItem)),
                ItemSettingsButtonBinding.bind(rootView.findViewById(R.id.secondItem)),
                rootView.findViewById(R.id.progressBar),
                rootView.findViewById(R.id.statusText));
    }
}
