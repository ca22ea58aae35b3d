/*
 * Binds a login option row. setText and setClickListener store their values, set bits 0x2 and 0x1
 * and request a rebind, and executeBindings applies the pending bits to titleView. A tap on
 * titleView reaches handleClick through clickCallback, which hands the current text to the stored
 * consumer.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.mail.generated.callback.ViewConsumer;

public class ItemLoginOptionBindingImpl extends ItemLoginOptionBinding implements ViewConsumer.ViewClickHandler {

    @Nullable
    public final com.sina.lib.common.util.ViewConsumer clickCallback;

    /**
     * Bits are 0x1 click listener, 0x2 text and 0x4 full rebind. All bits start set until the
     * constructor's invalidateAll leaves only 0x4.
     */
    public long dirtyFlags = -1L;

    public ItemLoginOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is a single view, the title, which is also the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ItemLoginOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 10 and id 69 go to the typed setters; any other id returns false.
        boolean variableSet = true;
        if (10 == variableId) {
            setClickListener((androidx.core.util.Consumer<java.lang.String>) variable);
        }
        else if (69 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable androidx.core.util.Consumer<java.lang.String> ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = this.mText;

        // The text is rewritten when it changed or on a full rebind. The listener bit alone
        // updates no view, since handleClick reads mClickListener at tap time.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, text);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The click binding happens only on a full rebind, so it runs once after construction
            // unless invalidateAll is called again.
            app.binding.adapter.BindingAdapters.bindOnClick(this.titleView, this.clickCallback, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // With no consumer set the tap is ignored, and a null text is passed on as is.
        androidx.core.util.Consumer<java.lang.String> clickListener = mClickListener;
        java.lang.String text = mText;
        if (clickListener != null) {
            clickListener.accept(text);
        }
    }
}
