/*
 * Implements the ViewBinding root accessor for one list row layout and holds no view references of
 * its own.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMessageWithdrawnStatusBinding implements ViewBinding {
    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return null;
    }

    public ItemMessageWithdrawnStatusBinding() {
        throw null;
    }
}
