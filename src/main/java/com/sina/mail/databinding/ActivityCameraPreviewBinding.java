package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityCameraPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView retakeBtn;

    @NonNull
    public final AppCompatTextView useBtn;

    @NonNull
    public final PhotoView previewImage;

    @NonNull
    public final AppCompatTextView previewTitleBar;

    public ActivityCameraPreviewBinding(@NonNull ConstraintLayout rootLayout,
                                          @NonNull View divider,
                                          @NonNull AppCompatTextView retakeBtn,
                                          @NonNull AppCompatTextView useBtn,
                                          @NonNull PhotoView previewImage,
                                          @NonNull AppCompatTextView previewTitleBar) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.retakeBtn = retakeBtn;
        this.useBtn = useBtn;
        this.previewImage = previewImage;
        this.previewTitleBar = previewTitleBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
