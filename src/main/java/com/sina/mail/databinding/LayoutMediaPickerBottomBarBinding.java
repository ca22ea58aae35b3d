/*
 * Holds a ConstraintLayout root with cancel, confirm and preview buttons; only the constructor
 * exists, so callers supply every view themselves.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class LayoutMediaPickerBottomBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton previewButton;

    /**
     * Parameters run confirm, preview, cancel; the first two are both MaterialButton, so swapping
     * them compiles but crosses the buttons, while cancelButton is an AppCompatButton.
     */
    public LayoutMediaPickerBottomBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton confirmButton, @NonNull MaterialButton previewButton,
            @NonNull AppCompatButton cancelButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.previewButton = previewButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
