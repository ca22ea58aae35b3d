/*
 * Binds the PDF preview layout: a LinearLayout root, a FrameLayout container and a second
 * FrameLayout, flPdfView, that is looked up separately. The inflate overloads end in bind. bind
 * builds the binding from the root and pdfContainer, then fills flPdfView by id.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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
    @NonNull
    public final FrameLayout pdfContainer;
    /**
     * Not final and not set by the constructor. Only bind assigns it, so a binding built directly
     * leaves it null.
     */
    @NonNull
    public android.widget.FrameLayout flPdfView;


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

    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
        ActivityPdfViewerBinding binding = new ActivityPdfViewerBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.pdfContainer));
        binding.flPdfView = rootView.findViewById(R.id.flPdfView);
        return binding;
    }
}
