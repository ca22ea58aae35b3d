/*
 * Holds direct references to three views of one layout: a FrameLayout root, a CircleProgressBar
 * and a text label. The constructor stores them unchanged, and getRoot returns the root so the
 * whole view can be attached while the two children stay reachable through the final fields.
 */
package com.sina.lib.common.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.lib.common.widget.CircleProgressBar;

public final class LayoutPageProgressBarBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView pageLabel;
    @NonNull
    public final CircleProgressBar progressBar;
    @NonNull
    public final FrameLayout rootLayout;

    public LayoutPageProgressBarBinding(@NonNull FrameLayout rootLayout, @NonNull CircleProgressBar progressBar, @NonNull AppCompatTextView pageLabel) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.pageLabel = pageLabel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
