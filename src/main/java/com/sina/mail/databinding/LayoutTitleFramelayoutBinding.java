package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a LinearLayout root and the FrameLayout meant to receive content.
 */
public final class LayoutTitleFramelayoutBinding implements ViewBinding {

    public LayoutTitleFramelayoutBinding(@NonNull LinearLayout rootLayout,
            @NonNull FrameLayout contentContainer) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout contentContainer;

}
