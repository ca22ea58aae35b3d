/*
 * Pairs a LinearLayout root with the CustomImageEditView it holds; getRoot returns that root.
 */
package com.sina.mail.lib.filepicker.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ypx.imagepicker.views.CustomImageEditView;

public final class ActivityImagePickerEditBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final CustomImageEditView imageEditView;

    /**
     * The only way to build one: both views are stored exactly as given, with no lookup by id.
     */
    public ActivityImagePickerEditBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull CustomImageEditView imageEditView
    ) {
        this.rootLayout = rootLayout;
        this.imageEditView = imageEditView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
