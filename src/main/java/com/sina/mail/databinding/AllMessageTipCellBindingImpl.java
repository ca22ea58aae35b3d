/*
 * Data binding for a layout with one ConstraintLayout, tipLayout, and one settable variable. The
 * constructor maps the root and clears the view's tag, then calls invalidateAll, which sets dirty
 * bit 2 and requests a rebind. executeBindings only resets the flags, and setVariable routes
 * variable id 22 to setTipText.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AllMessageTipCellBindingImpl extends AllMessageTipCellBinding {

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 2, and
     * executeBindings sets it back to 0, which hasPendingBindings reports as nothing pending.
     */
    public long mDirtyFlags = -1L;

    public AllMessageTipCellBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings is asked for a single slot, and slot 0 is cast to the ConstraintLayout that
        // the base stores as tipLayout.
        super(bindingComponent, root, (ConstraintLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.tipLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 22 returns false and stores nothing, so the caller learns that this
        // binding has no such variable.
        if (22 == variableId) {
            this.setTipText((String)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setTipText(@Nullable String TipText) {
    }
}
