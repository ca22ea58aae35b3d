/*
 * Implements the banner cell binding. The constructor maps three views and wires one click
 * consumer to the container and one to the image, and a full rebind attaches both listeners.
 * Setting the callbacks or the items only records them and marks dirty bits; no view reads them
 * during a binding pass. When a view is clicked, handleClick reads the current values and calls
 * the callback that belongs to that view.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class MessageFPlusBannerCellBindingImpl extends MessageFPlusBannerCellBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Maps view ids that have no binding tag to slots in the mapped array; experienceBg goes to
     * slot 2.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Bits are 0x1 click callback, 0x2 items callback, 0x4 items and 0x8 full rebind; all bits
     * start set until invalidateAll narrows them.
     */
    public long mDirtyFlags = -1L;

    /**
     * Source id 2: routes image clicks to clickCallback.
     */
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer imageConsumer;
    /**
     * Source id 1: routes container clicks to itemsCallback along with the item list.
     */
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer containerConsumer;

    static {
        viewIds.put(R.id.experienceBg, 2);
    }

    public MessageFPlusBannerCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the container at 0, the image at 1 and the experienceBg view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }
    private MessageFPlusBannerCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // Clears the tags that were used to find these views once they are mapped.
        this.container.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        // listeners
        imageConsumer = new com.sina.mail.generated.callback.ViewConsumer(this, 2);
        containerConsumer = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit triggers work in executeBindings, so this is what
                // attaches the click listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this binding does not know.
        boolean variableSet = true;
        if (14 == variableId) {
            // A raw Function0, invoked with no arguments when the image is clicked.
            setClickCallback((Function0) variable);
        }
        else if (41 == variableId) {
            setItemsCallback((Function1<List<java.lang.String>, Unit>) variable);
        }
        else if (22 == variableId) {
            setItems((java.util.List<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickCallback(@Nullable Function0 ClickCallback) {
        this.mClickCallback = ClickCallback;
        synchronized(this) {
            // No block in executeBindings checks this bit, so the pass it schedules changes no
            // view; the same holds for 0x2 and 0x4.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setItemsCallback(@Nullable Function1<List<String>, Unit> ItemsCallback) {
        this.mItemsCallback = ItemsCallback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setItems(@Nullable java.util.List<java.lang.String> Items) {
        // Only the reference is stored; handleClick passes whatever list is held at click time.
        this.mItems = Items;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock so that bits set by a setter during this pass
            // stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Callback and item changes never reach this mask; only invalidateAll's 0x8 binds the
        // listeners.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.bindOnClick(this.container, this.containerConsumer, null);
            BindingAdapters.bindOnClick(this.image, this.imageConsumer, null);
        }
    }

    /**
     * Reads the callbacks and items at click time, so values set after the last rebind still
     * apply.
     */
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemsCallback
        Function1<List<String>, Unit> itemsCallback = mItemsCallback;
        // clickCallback
        Function0 clickCallback = mClickCallback;
        // itemsCallback != null
        boolean itemsCallbackJavaLangObjectNull = false;
        // clickCallback != null
        boolean clickCallbackJavaLangObjectNull = false;
        // items
        java.util.List<java.lang.String> items = mItems;

        // Example: a tap on the container arrives with id 1 and passes the current items to
        // itemsCallback, and a tap on the image arrives with id 2 and calls clickCallback. Any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // callback not null
                itemsCallbackJavaLangObjectNull = (itemsCallback) != (null);
                // A null callback makes the tap do nothing; a null list is still passed when the
                // callback exists.
                if (itemsCallbackJavaLangObjectNull) {
                    itemsCallback.invoke(items);
                }
                break;
            }
            case 2: {
                // callback not null
                clickCallbackJavaLangObjectNull = (clickCallback) != (null);
                if (clickCallbackJavaLangObjectNull) {
                    clickCallback.invoke();
                }
                break;
            }
        }
    }
}
