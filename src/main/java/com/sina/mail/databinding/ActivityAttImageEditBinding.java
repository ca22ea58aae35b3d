package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ypx.imagepicker.views.CustomImageEditView;

public final class ActivityAttImageEditBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CustomImageEditView imageEditLayout;

    public ActivityAttImageEditBinding(@NonNull LinearLayout rootLayout,
                                         @NonNull CustomImageEditView imageEditLayout) {
        this.rootLayout = rootLayout;
        this.imageEditLayout = imageEditLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
