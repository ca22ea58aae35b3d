package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class IncToolbarBinding implements ViewBinding {

    @NonNull
    public final Toolbar rootView;

    /**
     * The Toolbar passed as toolbar is not stored. Only rootView is kept and returned by getRoot.
     */
    public IncToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncToolbarBinding bind(@NonNull View rootView) {
        Toolbar toolbar = (Toolbar) rootView;
        return new IncToolbarBinding(toolbar, toolbar);
    }
}
