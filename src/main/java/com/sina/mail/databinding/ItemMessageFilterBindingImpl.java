/*
 * Binds the message filter row through a single dirty bit. mapBindings collects the tagged views
 * into a three-slot array, and the constructor passes the root and filter text from it to the base
 * class. invalidateAll raises the bit and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it; all three touch dirtyFlags under the instance lock.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sina.mail.free.R;

public class ItemMessageFilterBindingImpl extends ItemMessageFilterBinding {
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1, and
     * executeBindings drops it to 0.
     */
    public long dirtyFlags = -1;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Gives each child id its slot in the array that mapBindings returns; slot 0 is read as
        // the root layout.
        viewIdMap.put(R.id.ivIcon, 1);
        viewIdMap.put(R.id.tv_filter, 2);
    }

    public ItemMessageFilterBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, viewIdMap));
    }

    // The child views are looked up first so they can be handed to the super constructor.
    private ItemMessageFilterBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[2]);
        // The root's tag is cleared before setRootTag stores this binding on the root view, so the
        // binding can later be found from that view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
