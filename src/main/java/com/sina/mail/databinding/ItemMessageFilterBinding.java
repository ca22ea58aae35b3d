/*
 * Declares the abstract data-binding holder for a message filter row, exposing its root
 * ConstraintLayout and filter text view; ItemMessageFilterBindingImpl finds these views and passes
 * them in.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMessageFilterBinding extends ViewDataBinding {
    public static final int FLAGS_NONE = 0;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView tvFilter;

    public ItemMessageFilterBinding(Object obj, View view, ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        // The 0 tells ViewDataBinding that this layout observes no local fields.
        super(obj, view, 0);
        this.rootLayout = constraintLayout;
        this.tvFilter = appCompatTextView;
    }
}
