package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Pdf预览
 */
public final class ActivityPdfViewerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * No PDF view field is kept. Whatever renders the document must be added into pdfContainer at
     * runtime.
     */
    @NonNull
    public final FrameLayout pdfContainer;

    public ActivityPdfViewerBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull FrameLayout pdfContainer
    ) {
        this.rootLayout = rootLayout;
        this.pdfContainer = pdfContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
