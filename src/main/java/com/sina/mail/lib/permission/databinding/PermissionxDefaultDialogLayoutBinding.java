/*
 * A ViewBinding implementation holding no views; getRoot returns null, so callers get no layout
 * root from it.
 */
package com.sina.mail.lib.permission.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PermissionxDefaultDialogLayoutBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
