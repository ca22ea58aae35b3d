/*
 * Binds the GDT ad cell. The constructor maps the layout's views, keeps the icon and the root
 * FrameLayout, and passes the mapped container to the base class. The setters store the psId, the
 * click listener and the ad key, set a dirty bit and request a rebind. executeBindings acts only
 * on the initial-binding bit, where it attaches the ViewConsumer to the icon. A click on the icon
 * reaches handleClick, which reads the ad key and psId at that moment and hands them to the
 * listener, so later setter calls take effect without rebinding any view.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.free.R;

import app.binding.adapter.BindingAdapters;

public class MessageGdtAdCellBindingImpl extends MessageGdtAdCellBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {
    // the views with binding expressions besides the root
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;

    /**
     * Maps the id of containerMailListAd, a view with no binding expression, to slot 2 of the
     * bindings array so the constructor can pass it to the base class.
     */
    @Nullable
    public static final android.util.SparseIntArray idIndexMap;
    static {
        idIndexMap = new android.util.SparseIntArray();
        idIndexMap.put(R.id.containerMailListAd, 2);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout containerLayout;
    // listeners
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer viewConsumer;

    // dirty flags: one bit per variable, 0x8L requests the initial binding
    public long dirtyFlags = -1L;

    public MessageGdtAdCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 3 slots: 0 is the root FrameLayout, 1 is the tagged icon and 2 is the
        // container found through idIndexMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, idIndexMap));
    }
    private MessageGdtAdCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Zero local fields are passed because nothing here is observed, and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[2]);
        this.icon = (androidx.appcompat.widget.AppCompatImageView) bindings[1];

        icon.setTag(null);

        this.containerLayout = (android.widget.FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);
        // listeners
        viewConsumer = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        // Sets the initial bit 0x8 so the first executeBindings attaches the click handler to the
        // icon.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit counts, including 0x1, 0x2 and 0x4, which executeBindings never tests. A
            // setter call therefore reports pending bindings until the next pass clears them.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (52 == variableId) {
            this.mPsId = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(52);
            super.requestRebind();
        }
        else if (14 == variableId) {
            setClickListener((kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit>) variable);
        }
        else if (2 == variableId) {
            setAdKey((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> AdEventCallback) {
        this.mClickListener = AdEventCallback;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no dirty bit, sends no property notification and requests no
     * rebind.
     */
    @Override
    public void setAdId(@Nullable java.lang.String adId) {
        this.mAdId = adId;
    }

    public void setAdKey(@Nullable java.lang.String Title) {
        this.mAdKey = Title;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // adEventCallback
        kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> adEventCallback = this.mClickListener;
        // subtitle
        java.lang.String subtitle = this.mPsId;
        // title
        java.lang.String title = this.mAdKey;
        // adEventCallback != null
        boolean adEventCallbackJavaLangObjectNull = false;



        adEventCallbackJavaLangObjectNull = (adEventCallback) != (null);
        if (adEventCallbackJavaLangObjectNull) {




            // Passes the ad key first and the psId second. With adKey "k" and psId "p" the
            // listener gets ("k", "p"). With no listener a click does nothing.
            adEventCallback.invoke(title, subtitle);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and clearing under the lock means bits set by setters during this pass
            // survive for the next one.
            this.dirtyFlags = 0;
        }
        // Only the initial bit is tested, because the stored values are read when the icon is
        // clicked rather than bound to views.
        if ((dirtyFlags & 0x8L) != 0) {
                // Binding, direct method call via BindingAdapter
            BindingAdapters.bindOnClick(this.icon, viewConsumer, null);
        }
    }
}
