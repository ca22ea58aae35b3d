/*
 * Binds the icon, name and info row through a single dirty bit. mapBindings fills a four-slot
 * array from viewIdMap, and the constructor passes slots 1 to 3 to the base class and reads slot 0
 * as the root. invalidateAll sets the bit and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it, all under the instance lock.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sina.mail.free.R;

public class ItemReadMailAttDialogFuncBindingImpl extends ItemReadMailAttDialogFuncBinding {
    public long dirtyFlags = -1;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 1 to 3 match the icon, name and info arguments of the base constructor; with slot
        // 0 for the root, the array needs four entries.
        viewIdMap.put(R.id.iv_fun_icon, 1);
        viewIdMap.put(R.id.tv_fun_name, 2);
        viewIdMap.put(R.id.tv_sub_info, 3);
    }

    public ItemReadMailAttDialogFuncBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, viewIdMap));
    }

    // The child views are looked up first so they can be handed to the super constructor.
    private ItemReadMailAttDialogFuncBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be found from that view later; the root's
        // own tag was cleared just before this.
        setRootTag(view);
        // Starts the first bind: dirtyFlags goes from its initial all-ones value to 1, and a
        // rebind is requested.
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
        // Returning false means a change in an observed field never marks this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
