/*
 * Concrete data binding for the attachment reminder dialog row. The constructor maps the layout's
 * views into an array through viewIdMap and passes the image and text views to the base class. It
 * then clears the root tag, tags the root as bound and marks everything dirty. With no variables
 * or observable fields, executeBindings only resets the dirty flags, so an update cycle changes no
 * view.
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

public class ItemAttTransformRemindDialogBindingImpl extends ItemAttTransformRemindDialogBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1, which is non-zero, so the binding counts as pending until executeBindings
     * runs.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.iv_item_att_card_image, 1);
        viewIdMap.put(R.id.tv_item_att_card_file_name, 2);
        viewIdMap.put(R.id.tv_item_att_card_file_size, 3);
    }

    public ItemAttTransformRemindDialogBindingImpl(@NonNull final View root,
            @Nullable final DataBindingComponent bindingComponent) {
        // The 4 is the array size: the root plus the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private ItemAttTransformRemindDialogBindingImpl(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root, final Object[] bindings) {
        // The casts depend on viewIdMap: slot 1 holds the image view and slots 2 and 3 the name
        // and size texts. Changing the map without changing these indices passes the wrong views
        // or throws ClassCastException.
        super(bindingComponent, root, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root tag is cleared first, then the root is tagged with this binding, so the binding
        // can later be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Resetting to zero under the lock makes hasPendingBindings return false until
            // invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, and requestRebind is called outside it so the rebind
            // is scheduled without holding the monitor.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns true for any variableId and ignores the value, so setting a variable never
        // reports an unknown variable.
        return true;
    }
}
