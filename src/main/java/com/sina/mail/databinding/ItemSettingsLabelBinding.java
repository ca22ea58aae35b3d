package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a text view, so getRoot can be cast back to AppCompatTextView.
 */
public final class ItemSettingsLabelBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Both arguments share one type; only their order decides which field each lands in.
     */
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
}
