/*
 * Groups views under a ConstraintLayout root: back and send buttons, content, overlay and top-bar
 * views, a ViewStub and a nested bottom-bar binding. Only the constructor exists, so callers build
 * the nested binding first and pass it in.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class LayoutMediaPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View contentView;

    @NonNull
    public final MaterialButton backButton;

    /**
     * A whole binding rather than a view, so its buttons are reached as bottomBar.confirmButton
     * and so on, and its own getRoot gives the bar's root.
     */
    @NonNull
    public final LayoutMediaPickerBottomBarBinding bottomBar;

    @NonNull
    public final View overlayView;

    @NonNull
    public final MaterialButton sendButton;

    /**
     * A ViewStub inflates its target only when inflated or made visible and then removes itself
     * from the hierarchy, so after that this reference no longer sits in the tree.
     */
    @NonNull
    public final ViewStub stubView;

    @NonNull
    public final View topBarView;

    public LayoutMediaPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton backButton, @NonNull MaterialButton sendButton,
            @NonNull LayoutMediaPickerBottomBarBinding bottomBar, @NonNull View contentView,
            @NonNull View overlayView, @NonNull View topBarView, @NonNull ViewStub stubView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.sendButton = sendButton;
        this.bottomBar = bottomBar;
        this.contentView = contentView;
        this.overlayView = overlayView;
        this.topBarView = topBarView;
        this.stubView = stubView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
