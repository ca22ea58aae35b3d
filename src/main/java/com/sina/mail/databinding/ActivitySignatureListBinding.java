package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only a root and listContainer. The list content is added into listContainer at runtime,
 * not kept here.
 */
public final class ActivitySignatureListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout listContainer;

    public ActivitySignatureListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull FrameLayout listContainer
    ) {
        this.rootLayout = rootLayout;
        this.listContainer = listContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
