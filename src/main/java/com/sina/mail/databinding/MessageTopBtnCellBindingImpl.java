/*
 * Applies the top-button cell's fields to its views. Each input owns a bit in dirtyFlags: 0x1
 * subtitleEnabled, 0x2 clickConsumer, 0x4 title, 0x8 titleEnabled and 0x10 subtitle, with 0x20
 * marking a full refresh. executeBindings takes and clears the bits and updates each view property
 * when its input bit or 0x20 is set. Both text views receive the same click consumer.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.adapter.BindingAdapters;

public class MessageTopBtnCellBindingImpl extends MessageTopBtnCellBinding   {

    // dirty flags: one bit per variable, 0x20L requests the initial binding
    public  long dirtyFlags = -1L;

    public MessageTopBtnCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With a null id map, all 3 views are found by tag: 0 root LinearLayout, 1 title, 2
        // subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private MessageTopBtnCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Casts follow the slot order: the title view from slot 1, the subtitle from slot 2 and
        // the root layout from slot 0.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );

        titleView.setTag(null);

        subtitleView.setTag(null);

        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x20 is in every mask below, so this refreshes every view property.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids: 33 subtitleEnabled, 10 clickConsumer, 5 title, 32 titleEnabled and 7
        // subtitle. Any other id returns false.
        boolean variableSet = true;
        if (33 == variableId) {
            // The value must be a non-null Boolean; null throws NullPointerException when unboxed.
            // The same holds for titleEnabled below.
            this.subtitleEnabled = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(33);
            super.requestRebind();
        }
        else if (10 == variableId) {
            setClickConsumer((com.sina.lib.common.util.ViewConsumer) variable);
        }
        else if (5 == variableId) {
            this.title = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
        }
        else if (32 == variableId) {
            this.titleEnabled = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(32);
            super.requestRebind();
        }
        else if (7 == variableId) {
            this.subtitle = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickConsumer(@Nullable com.sina.lib.common.util.ViewConsumer ClickConsumer) {
        this.clickConsumer = ClickConsumer;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock so bits set by setters during binding wait for the
            // next pass.
            this.dirtyFlags = 0;
        }
        // variable values
        // subtitleEnabled
        boolean subtitleEnabled = this.subtitleEnabled;
        // clickConsumer
        com.sina.lib.common.util.ViewConsumer clickConsumer = this.clickConsumer;
        // title
        java.lang.String title = this.title;
        // titleEnabled
        boolean titleEnabled = this.titleEnabled;
        // subtitle
        java.lang.String subtitle = this.subtitle;
        // 0x24: the title changed or a full refresh was requested.
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        // 0x28: titleEnabled changed or a full refresh was requested.
        if ((dirtyFlags & 0x28L) != 0) {
            this.titleView.setEnabled(titleEnabled);
        }
        // 0x22: after setClickConsumer(c) only 0x2 is set, so both views are rebound to c and the
        // text and enabled steps are skipped.
        if ((dirtyFlags & 0x22L) != 0) {
                // Binding, direct method call via BindingAdapter
            BindingAdapters.bindOnClick(this.titleView, clickConsumer, null);

            BindingAdapters.bindOnClick(this.subtitleView, clickConsumer, null);
        }
        // 0x30: the subtitle changed or a full refresh was requested.
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        // 0x21: subtitleEnabled changed or a full refresh was requested.
        if ((dirtyFlags & 0x21L) != 0) {
            this.subtitleView.setEnabled(subtitleEnabled);
        }
    }
}
