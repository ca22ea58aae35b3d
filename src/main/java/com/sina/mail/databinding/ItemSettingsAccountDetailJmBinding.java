package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The root view is titleText itself, so getRoot and titleText return the same view.
 */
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
        return this.titleText;
    }
}
