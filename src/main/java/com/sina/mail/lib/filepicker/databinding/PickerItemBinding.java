/*
 * Implements ViewBinding with no fields; getRoot returns null instead of any inflated layout view.
 */
package com.sina.mail.lib.filepicker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PickerItemBinding implements ViewBinding {
    @Override
    public final @NonNull View getRoot() {
        return null;
    }
}
