package com.sina.mail.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The two rows are nested ItemSettingsButtonBinding objects, not views. Reach their widgets
 * through those bindings.
 */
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

    /**
     * firstItem and secondItem share a type, so swapping them still compiles. Keep the argument
     * order matching the names.
     */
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
}
