/*
 * Binds activity_att_image_edit, a LinearLayout root around one CustomImageEditView from the image
 * picker library, through inflate or bind.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ypx.imagepicker.views.CustomImageEditView;

public final class ActivityAttImageEditBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CustomImageEditView imageEdit;

    public ActivityAttImageEditBinding(@NonNull LinearLayout rootLayout,
                                         @NonNull CustomImageEditView imageEdit) {
        this.rootLayout = rootLayout;
        this.imageEdit = imageEdit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAttImageEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root carries no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAttImageEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated unattached, then added to the parent only when
        // attachToParent is true; true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_att_image_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAttImageEditBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout for the cast to succeed; imageEdit is null if
        // R.id.imageEdit is not in the layout.
        ActivityAttImageEditBinding binding = new ActivityAttImageEditBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.imageEdit));
        return binding;
    }
}
