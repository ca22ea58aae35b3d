/*
 * Wraps a layout whose root view is itself the toolbar, exposing that one view through both
 * rootView and toolbar. getRoot returns it as well.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBlackBinding implements ViewBinding {
    @NonNull
    public final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    public ToolbarBlackBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    /** The layout is the toolbar itself. */
    @NonNull
    public static ToolbarBlackBinding bind(@NonNull View rootView) {
        // Both fields receive the same view. A root that is not a Toolbar throws
        // ClassCastException at this cast.
        return new ToolbarBlackBinding((Toolbar) rootView, (Toolbar) rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
