/*
 * Binds a top button cell: text goes into the title view, and one listener is attached to the
 * search icon, the container and the title view alike. setVariable stores the text or the
 * listener, sets a dirty bit and requests a rebind. executeBindings reads and clears the bits,
 * then updates only what those bits select.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.lib.common.util.ViewConsumer;
import com.sina.mail.free.R;

import app.binding.adapter.BindingAdapters;

public class MessageTopBtnCellNewBindingImpl extends MessageTopBtnCellNewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the search icon is located by layout id, in slot 4; slots 0 to 3 come from binding
        // tags, which gives the array size of 5.
        sViewsWithIds.put(R.id.ivSearchIcon, 4);
    }

    public MessageTopBtnCellNewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private MessageTopBtnCellNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the search icon, 1 the container and 3 the title view; slot 0 is the root
        // LinearLayout, which gets no field.
        super(bindingComponent, root
            , (AppCompatImageView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (AppCompatTextView) bindings[3]
            );
        this.searchIcon.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 matches both masks in executeBindings, so the first pass sets both the
                // text and the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 carries the text and id 10 the listener; any other id returns false, telling the
        // caller this binding has no such variable.
        if (6 == variableId) {
            this.mText = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        }
        else if (10 == variableId) {
            this.mListener = (ViewConsumer) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(10);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both values are read once, after the flags are cleared, and used for the whole pass.
        String text = mText;
        ViewConsumer listener = mListener;
        // Mask 0x6 is the listener bit plus the full-invalidate bit. For example, setting only the
        // text leaves 0x1, which skips this block and keeps the existing click handlers.
        if ((dirtyFlags & 0x6L) != 0) {
                BindingAdapters.bindOnClick(this.searchIcon, listener, null);
                BindingAdapters.bindOnClick(this.container, listener, null);
                BindingAdapters.bindOnClick(this.titleView, listener, null);
        }
        // Mask 0x5 is the text bit plus full invalidation; a null text is handed to setText as it
        // is.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, text);
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
