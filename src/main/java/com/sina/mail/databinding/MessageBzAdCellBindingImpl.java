/*
 * Binds one ad cell layout. setVariable and setClickHandler store a value, OR a bit into
 * dirtyFlags and request a rebind; executeBindings later updates only the views whose bits are
 * set. Clicks on two views go through ViewConsumer back into handleClick, which passes primaryText
 * and secondaryText to the click handler. dirtyFlags is shared between the setters and the binding
 * pass, so each read or write of it happens under the object's lock.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapter.BindingAdapters;

import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public class MessageBzAdCellBindingImpl extends MessageBzAdCellBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Maps the layout ids of views that have no binding expression to their slots in the bindings
     * array, so mapBindings puts them at indices 6 to 8.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bit set of pending changes: 0x1 primaryText, 0x2 clickHandler, 0x4 description, 0x8
     * secondaryText, 0x10 title, 0x40 showClose and 0x100 full rebind. The constructor's call to
     * invalidateAll replaces the -1 start value.
     */
    public long dirtyFlags = -1L;
    /**
     * Reports clicks to handleClick with source id 1; clickListener2 does the same with id 2.
     */
    @Nullable
    public final ViewConsumer clickListener1;
    @Nullable
    public final ViewConsumer clickListener2;

    static {
        viewIdMap.put(R.id.tvTTFeedAdDesc, 6);
        viewIdMap.put(R.id.flTTFeedAdMedia, 7);
        viewIdMap.put(R.id.ivTTFeedAdImg, 8);
    }

    public MessageBzAdCellBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, viewIdMap));
    }

    private MessageBzAdCellBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view,
            Object[] bindings) {
        super(dataBindingComponent, view, (AppCompatImageView) bindings[5], (ConstraintLayout) bindings[0],
                (FrameLayout) bindings[7], (AppCompatImageView) bindings[8], (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[4]);
        // The tags that mapBindings used to find the bound views are cleared once the views are
        // held in fields.
        logoImage.setTag(null);
        rootLayout.setTag(null);
        titleText.setTag(null);
        descText.setTag(null);
        actionText.setTag(null);
        closeButton.setTag(null);
        setRootTag(view);
        clickListener1 = new ViewConsumer(this, 1);
        clickListener2 = new ViewConsumer(this, 2);
        // Sets only the 0x100 bit, so the first executeBindings applies every binding, including
        // the click listeners, which are bound only on a full rebind.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }

    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns false only for ids not handled below; ids 34 and 62 are accepted even though neither
     * one affects a view.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.primaryText = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else if (14 == variableId) {
            setClickHandler((Function2) variable);
        }
        else if (68 == variableId) {
            this.description = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(68);
            super.requestRebind();
        }
        else if (55 == variableId) {
            this.secondaryText = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(55);
            super.requestRebind();
        }
        else if (78 == variableId) {
            this.title = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(78);
            super.requestRebind();
        }
        else if (62 == variableId) {
            // Stored only: no dirty bit is set, no rebind is requested, and executeBindings never
            // reads showAction.
            this.showAction = (Boolean) variable;
        }
        else if (61 == variableId) {
            this.showClose = (Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(61);
            super.requestRebind();
        }
        else if (34 == variableId) {
            // accepted but not stored by this layout
            String imageUrl = (String) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, but no view binding tests that bit. handleClick reads the field when a click
     * arrives, so a new handler takes effect on the next click.
     */
    @Override
    public final void setClickHandler(@Nullable Function2<String, String, Unit> clickHandler) {
        this.clickHandler = clickHandler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step. A change that arrives during the
            // pass then sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String description = this.description;
        String title = this.title;
        Boolean showClose = this.showClose;
        // showClose
        boolean showCloseBoolean = false;

        // Mask 0x140 is showClose's bit 0x40 plus the full-rebind bit 0x100; safeUnbox turns a
        // null showClose into false.
        if ((dirtyFlags & 0x140L) != 0) {
                // read showClose
                showCloseBoolean = ViewDataBinding.safeUnbox(showClose);
        }

        // Listeners are attached only on a full rebind because the ViewConsumer fields are final
        // and never change after construction.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.bindOnClick(this.logoImage, this.clickListener2, null)
;
            BindingAdapters.bindOnClick(this.closeButton, this.clickListener1, null)
;
        }
        // Example: setVariable(61, true) sets 0x40, and 0x40 & 0x140 is non-zero, so actionText is
        // made visible from showClose.
        if ((dirtyFlags & 0x140L) != 0) {
            BindingAdapters.bindVisibleOrGone(this.actionText, showCloseBoolean)
;
        }
        // Example: setVariable(68, "x") sets 0x4. Since 0x4 & 0x104 is non-zero, descText gets
        // "x"; since 0x4 & 0x140 is zero, actionText is left alone.
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.descText, description)
;
        }
        if ((dirtyFlags & 0x110L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title)
;
        }
    }

    /**
     * The handler and both strings are copied into locals, so the null check and the call use the
     * same handler even if a setter runs in between. Source ids other than 1 and 2 do nothing.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // secondaryText
        String clickHandlerSecondaryText = secondaryText;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        Function2<String, String, Unit> clickHandler = this.clickHandler;
        // primaryText
        String primaryText = this.primaryText;



        // Source 1 is closeButton and source 2 is logoImage, and both make the same call. With no
        // handler the click is ignored, and the Unit result is dropped.
        switch(sourceId) {
            case 1: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.invoke(primaryText, clickHandlerSecondaryText );
                }
                break;
            }
            case 2: {
                // clickHandler != null
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {

                    clickHandler.invoke(primaryText, clickHandlerSecondaryText );
                }
                break;
            }
        }
    }
}
