/*
 * Binds activity_camera_preview in two stages: the constructor fills six final fields, and bind
 * then assigns four more non-final fields. Only instances made through bind or inflate have
 * previewView, usePhoto, btnCancel and btnEdit looked up; the public constructor alone leaves them
 * null.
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

    /**
     * PhotoView is an ImageView from the chrisbanes PhotoView library that adds pinch zoom and
     * panning.
     */
    @NonNull
    public final PhotoView previewImage;

    @NonNull
    public final AppCompatTextView previewTitleBar;
    /**
     * This field and the three below it are non-final and left out of the constructor; only bind
     * writes them, so code that builds the binding directly must set them itself.
     */
    @NonNull
    public android.widget.ImageView previewView;
    @NonNull
    public android.view.View usePhoto;
    @NonNull
    public android.widget.TextView btnCancel;
    @NonNull
    public android.widget.TextView btnEdit;


    /**
     * retakeBtn, useBtn and previewTitleBar share the AppCompatTextView type, so their order in
     * bind must match this list or the views are silently swapped.
     */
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

    @NonNull
    public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_camera_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraPreviewBinding bind(@NonNull View rootView) {
        ActivityCameraPreviewBinding binding = new ActivityCameraPreviewBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.retakeBtn),
                rootView.findViewById(R.id.useBtn),
                rootView.findViewById(R.id.previewImage),
                rootView.findViewById(R.id.previewTitleBar));
        // These lookups run after construction; any id absent from the layout leaves its field
        // null.
        binding.previewView = rootView.findViewById(R.id.previewView);
        binding.usePhoto = rootView.findViewById(R.id.usePhoto);
        binding.btnCancel = rootView.findViewById(R.id.btnCancel);
        binding.btnEdit = rootView.findViewById(R.id.btnEdit);
        return binding;
    }
}
