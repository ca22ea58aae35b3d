/*
 * An abstract data-binding base for a tip cell. It exposes one ConstraintLayout and a setter for
 * the tip text, and a concrete subclass must implement setTipText.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AllMessageTipCellBinding extends ViewDataBinding {
    public static final int DEFAULT_MODE = 0;

    @NonNull
    public final ConstraintLayout tipLayout;

    public AllMessageTipCellBinding(Object _bindingComponent, View _root, ConstraintLayout tipLayout) {
        super(_bindingComponent, _root, DEFAULT_MODE);
        this.tipLayout = tipLayout;
    }

    /**
     * The tip text may be null; how it reaches the view is left to the subclass.
     */
    public abstract void setTipText(@Nullable String tipText);
}
