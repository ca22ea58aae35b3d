/*
 * Binds one attachment row of a search result: a ConstraintLayout root with a download animation,
 * grey cover and image views, a video icon, file name and size texts, and a background view. bind
 * searches for the seven children in a fixed order and stops at the first one that is missing. It
 * then throws a NullPointerException that names that id. A binding is created only when every
 * child is present, so all fields of a bound instance refer to real views.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sina.lib.common.widget.DownloadLottieAnimationView;
import com.sina.mail.free.R;

public final class ItemAllSearchAttachmentLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final DownloadLottieAnimationView downloadView;

    @NonNull
    public final ShapeableImageView greyCoverView;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final AppCompatTextView fileNameText;

    @NonNull
    public final AppCompatTextView fileSizeText;

    @NonNull
    public final AppCompatImageView videoIconView;

    /**
     * The parameters follow the lookup order in bind rather than the field order: downloadView,
     * greyCoverView, imageView, videoIconView, fileSizeText, fileNameText, backgroundView. The two
     * image views and the two text views share types, so a swapped pair still compiles.
     */
    public ItemAllSearchAttachmentLayoutBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final DownloadLottieAnimationView downloadView,
            @NonNull final ShapeableImageView greyCoverView, @NonNull final ShapeableImageView imageView,
            @NonNull final AppCompatImageView videoIconView, @NonNull final AppCompatTextView fileSizeText,
            @NonNull final AppCompatTextView fileNameText, @NonNull final View backgroundView) {
        this.rootView = rootView;
        this.downloadView = downloadView;
        this.greyCoverView = greyCoverView;
        this.imageView = imageView;
        this.videoIconView = videoIconView;
        this.fileSizeText = fileSizeText;
        this.fileNameText = fileNameText;
        this.backgroundView = backgroundView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAllSearchAttachmentLayoutBinding bind(@NonNull final View rootView) {
        int id;
        // Each successful lookup moves id to the next resource before searching, so when a check
        // fails, id holds the id that was not found.
        missingId: {
            // The view ids differ from the field names: itemAttCardDownload feeds downloadView,
            // vBg feeds backgroundView, and so on, so renaming a layout id means changing it here.
            id = R.id.itemAttCardDownload;
            final DownloadLottieAnimationView downloadView = ViewBindings.findChildViewById(rootView, id);
            if (downloadView != null) {
                id = R.id.ivItemAttCardGreyCover;
                final ShapeableImageView greyCoverView = ViewBindings.findChildViewById(rootView, id);
                if (greyCoverView != null) {
                    id = R.id.ivItemAttCardImage;
                    final ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = R.id.ivItemAttCardVideoIcon;
                        final AppCompatImageView videoIconView = ViewBindings.findChildViewById(rootView, id);
                        if (videoIconView != null) {
                            id = R.id.tvItemAttCardFileSize;
                            final AppCompatTextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
                            if (fileSizeText != null) {
                                id = R.id.tvItemAttCardFilename;
                                final AppCompatTextView fileNameText = ViewBindings.findChildViewById(rootView, id);
                                if (fileNameText != null) {
                                    id = R.id.vBg;
                                    final View backgroundView = ViewBindings.findChildViewById(rootView, id);
                                    if (backgroundView != null) {
                                        // This point is reached only when all seven lookups
                                        // returned non-null; the root is cast only here, so a
                                        // non-ConstraintLayout root throws ClassCastException
                                        // after the lookups.
                                        return new ItemAllSearchAttachmentLayoutBinding((ConstraintLayout) rootView, downloadView, greyCoverView,
                                                imageView, videoIconView, fileSizeText, fileNameText, backgroundView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if the first three views are found but ivItemAttCardVideoIcon is missing, the
        // message ends with the full resource name for that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
