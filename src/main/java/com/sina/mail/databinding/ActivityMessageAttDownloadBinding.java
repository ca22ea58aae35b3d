/*
 * Binds the attachment-download layout: a progress bar, two image views, three text views and the
 * ConstraintLayout root. The one factory, inflate, inflates the layout detached, looks up each
 * child by id under the new root and hands them to the constructor. getRoot returns that same root
 * so the caller can show it.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * 下载附件
 */
public final class ActivityMessageAttDownloadBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatImageView closeView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView sizeText;

    @NonNull
    public final AppCompatTextView statusText;

    /**
     * The root comes last here, after the children. titleText, sizeText and statusText share a
     * type, so swapping any two of them still compiles but binds the wrong views.
     */
    public ActivityMessageAttDownloadBinding(
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatImageView iconView,
            @NonNull AppCompatImageView closeView,
            @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView sizeText,
            @NonNull AppCompatTextView statusText,
            @NonNull ConstraintLayout rootLayout
    ) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.closeView = closeView;
        this.titleText = titleText;
        this.sizeText = sizeText;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMessageAttDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container. The cast throws
        // ClassCastException if the layout's root is not a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_message_att_download, null, false);
        // Each lookup searches only under root, and an id absent from the layout comes back as
        // null.
        return new ActivityMessageAttDownloadBinding(root.findViewById(R.id.progressBar),
                root.findViewById(R.id.iconView), root.findViewById(R.id.closeView),
                root.findViewById(R.id.titleText), root.findViewById(R.id.sizeText),
                root.findViewById(R.id.statusText), root);
    }
}
