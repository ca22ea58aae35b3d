/*
 * Binds an included layout whose root is itself a Toolbar, exposing it both as rootView and as
 * toolbar; bind casts the given view, and getRoot returns it.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class IncToolbarBinding implements ViewBinding {

    @NonNull
    public final Toolbar rootView;

    /**
     * The included layout is the toolbar itself, so rootView and toolbar are the same view.
     */
    @NonNull
    public final Toolbar toolbar;

    public IncToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static IncToolbarBinding bind(@NonNull View rootView) {
        // Both casts are of the same view, so a root that is not a Toolbar throws
        // ClassCastException.
        return new IncToolbarBinding((Toolbar) rootView, (Toolbar) rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
