/*
 * Holds the views of a ConstraintLayout screen with a divider, an included toolbar binding and a
 * radio-group constraint helper. There is no inflate or bind here, so the caller looks the views
 * up, builds the IncToolbarBinding and passes all four to the constructor.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.lib.common.widget.RadioGroupConstraintHelper;

public final class ActivityContactMailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final IncToolbarBinding toolbar;

    @NonNull
    public final RadioGroupConstraintHelper typeGroup;

    /**
     * Arguments are stored without checks, and getRoot returns the rootLayout passed in here.
     */
    public ActivityContactMailsBinding(@NonNull ConstraintLayout rootLayout,
                                         @NonNull View divider,
                                         @NonNull IncToolbarBinding toolbar,
                                         @NonNull RadioGroupConstraintHelper typeGroup) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.toolbar = toolbar;
        this.typeGroup = typeGroup;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
