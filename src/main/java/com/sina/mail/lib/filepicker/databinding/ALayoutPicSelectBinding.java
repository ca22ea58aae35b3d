/*
 * Implements the ViewBinding contract with one root-view accessor and no fields for bound child
 * views.
 */
package com.sina.mail.lib.filepicker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ALayoutPicSelectBinding implements ViewBinding {
    @NonNull
    @Override
    public final View getRoot() {
        return null;
    }
}
