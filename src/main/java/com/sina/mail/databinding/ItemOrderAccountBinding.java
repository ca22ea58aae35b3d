/*
 * Holds the root layout, divider and account label of an account row; it offers no inflate or
 * bind, so callers construct it from views they have already found.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemOrderAccountBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView accountText;
    @NonNull
    public final View divider;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The divider comes before the text in this argument list, unlike the field order.
     */
    public ItemOrderAccountBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.divider = view;
        this.accountText = appCompatTextView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
