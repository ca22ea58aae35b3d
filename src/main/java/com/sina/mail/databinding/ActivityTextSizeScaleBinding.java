/*
 * Binds a text size screen under a ConstraintLayout root: four MaterialButtons for the size
 * choices, a RadioGroupConstraintHelper, and a preview row held as a nested ItemMessageBinding.
 * inflate inflates detached and calls bind. bind casts the root, finds each button and the helper
 * by id, and wraps the preview include with ItemMessageBinding.bind.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.RadioGroupConstraintHelper;
import com.sina.mail.free.R;

public final class ActivityTextSizeScaleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButton smallButton;

    @NonNull
    public final MaterialButton mediumButton;

    @NonNull
    public final MaterialButton largeButton;

    @NonNull
    public final MaterialButton extraLargeButton;

    @NonNull
    public final ItemMessageBinding previewItem;

    @NonNull
    public final RadioGroupConstraintHelper radioGroupHelper;

    /**
     * The four buttons share a type, so their order here must be small, medium, large, extra
     * large. A swap compiles but binds the wrong button.
     */
    public ActivityTextSizeScaleBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialButton smallButton,
            @NonNull MaterialButton mediumButton,
            @NonNull MaterialButton largeButton,
            @NonNull MaterialButton extraLargeButton,
            @NonNull ItemMessageBinding previewItem,
            @NonNull RadioGroupConstraintHelper radioGroupHelper
    ) {
        this.rootLayout = rootLayout;
        this.smallButton = smallButton;
        this.mediumButton = mediumButton;
        this.largeButton = largeButton;
        this.extraLargeButton = extraLargeButton;
        this.previewItem = previewItem;
        this.radioGroupHelper = radioGroupHelper;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTextSizeScaleBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the only inflate overload. With no parent and attach variant, the root never
        // gets parent layout params.
        return bind(inflater.inflate(R.layout.activity_text_size_scale, null, false));
    }

    @NonNull
    public static ActivityTextSizeScaleBinding bind(@NonNull View rootView) {
        // The preview row's controls are reached through previewItem, not through fields of this
        // class.
        return new ActivityTextSizeScaleBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.smallButton),
                rootView.findViewById(R.id.mediumButton),
                rootView.findViewById(R.id.largeButton),
                rootView.findViewById(R.id.extraLargeButton),
                ItemMessageBinding.bind(rootView.findViewById(R.id.previewItem)),
                rootView.findViewById(R.id.radioGroupHelper));
    }
}
