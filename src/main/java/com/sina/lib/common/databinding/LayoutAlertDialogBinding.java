/*
 * A ViewBinding implementation that holds no view fields and offers only the getRoot method.
 */
package com.sina.lib.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAlertDialogBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
