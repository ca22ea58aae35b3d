/*
 * Implements the ad cell binding declared above. setVariable stores each value, sets its bit in
 * dirtyFlags and requests a rebind; executeBindings then applies only the bindings whose bits, or
 * the full-rebind bit, are set. Clicks on adIcon go through a ViewConsumer with id 1 into
 * handleClick, which calls clickHandler with adKey and adSource. dirtyFlags is shared between the
 * setters and the binding pass, and each access to it is locked on this object.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public class MessageMsAdCellBindingImpl extends MessageMsAdCellBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Five unbound layout ids get slots 7 to 11. Slot 9 is mapped, but no field receives it.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Bits: 0x1 adKey, 0x2 clickHandler, 0x4 adTitle, 0x8 adSource, 0x10 adDescription, 0x20
     * showLabel, 0x40 showBadge, 0x80 adImageUrl and 0x100 full rebind. invalidateAll replaces the
     * -1 start value in the constructor.
     */
    public long dirtyFlags = -1L;
    /**
     * This is named adFrame2 because the base class already has a field called adFrame, which
     * holds slot 10.
     */
    @NonNull
    public final FrameLayout adFrame2;
    @Nullable
    public final ViewConsumer clickListener;

    static {
        viewIdMap.put(R.id.nativeAdContainer, 7);
        viewIdMap.put(R.id.containerTTAd, 8);
        viewIdMap.put(R.id.tvTTFeedAdDesc, 9);
        viewIdMap.put(R.id.ivTTFeedAdVideo, 10);
        viewIdMap.put(R.id.useless0, 11);
    }

    public MessageMsAdCellBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Twelve slots cover indices 0 to 11, the highest one used here.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, null, viewIdMap));
    }

    private MessageMsAdCellBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view,
            Object[] bindings) {
        super(dataBindingComponent, view, (AppCompatImageView) bindings[6], (ConstraintLayout) bindings[8],
                (AppCompatImageView) bindings[4], (FrameLayout) bindings[10], (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3],
                (ShapeableImageView) bindings[11]);
        adIcon.setTag(null);
        adImage.setTag(null);
        this.adFrame2 = (FrameLayout) bindings[0];
        adFrame2.setTag(null);

        adTitleView.setTag(null);
        adDescView.setTag(null);
        adLabel.setTag(null);
        adBadge.setTag(null);
        setRootTag(view);
        clickListener = new ViewConsumer(this, 1);
        // Sets only bit 0x100, so the first pass applies every binding, including the adIcon
        // listener.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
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
     * Only id 14 goes through a typed setter; the rest are stored inline. Only an unknown id
     * returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            // Bit 0x1 is not tested by any view binding; adKey is only read by handleClick.
            this.adKey = (String) variable;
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
            this.adTitle = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(68);
            super.requestRebind();
        }
        else if (55 == variableId) {
            this.adSource = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(55);
            super.requestRebind();
        }
        else if (78 == variableId) {
            this.adDescription = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(78);
            super.requestRebind();
        }
        else if (62 == variableId) {
            this.showLabel = (Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(62);
            super.requestRebind();
        }
        else if (61 == variableId) {
            this.showBadge = (Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(61);
            super.requestRebind();
        }
        else if (34 == variableId) {
            this.adImageUrl = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(34);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setClickHandler(@Nullable Function2<String, String, Unit> clickHandler) {
        // Bit 0x2 drives no view; handleClick reads the handler when a click arrives.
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
            // Taking and clearing the flags under one lock keeps a change made during this pass
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String adTitle = this.adTitle;
        String adDescription = this.adDescription;
        Boolean showLabel = this.showLabel;
        Boolean showBadge = this.showBadge;
        String adImageUrl = this.adImageUrl;
        // showLabel
        boolean showLabelBoolean = false;
        // showBadge
        boolean showBadgeBoolean = false;



        // Each mask is the value's own bit plus 0x100; safeUnbox turns a null Boolean into false,
        // which hides the view.
        if ((dirtyFlags & 0x120L) != 0) {
                // read showLabel
                showLabelBoolean = ViewDataBinding.safeUnbox(showLabel);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                // read showBadge
                showBadgeBoolean = ViewDataBinding.safeUnbox(showBadge);
        }

        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.bindOnClick(this.adIcon, this.clickListener, null)
;
        }
        // Example: setVariable(34, url) sets 0x80, and 0x80 & 0x180 is non-zero, so adImage loads
        // url. The full class name is used because the imported BindingAdapters is a different
        // class.
        if ((dirtyFlags & 0x180L) != 0) {
            app.binding.BindingAdapters.loadImage(this.adImage, adImageUrl)
;
        }
        // adTitleView's visibility follows showLabel. Example: setVariable(62, true) sets 0x20,
        // and 0x20 & 0x120 is non-zero, so adTitleView is shown.
        if ((dirtyFlags & 0x120L) != 0) {
            BindingAdapters.bindVisibleOrGone(this.adTitleView, showLabelBoolean)
;
        }
        // adDescView's visibility follows showBadge through bit 0x40.
        if ((dirtyFlags & 0x140L) != 0) {
            BindingAdapters.bindVisibleOrGone(this.adDescView, showBadgeBoolean)
;
        }
        // The adTitle text goes into adLabel. Example: setVariable(68, "t") sets 0x4, and 0x4 &
        // 0x104 is non-zero.
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.adLabel, adTitle)
;
        }
        // The adDescription text goes into adBadge through bit 0x10.
        if ((dirtyFlags & 0x110L) != 0) {
            TextViewBindingAdapter.setText(this.adBadge, adDescription)
;
        }
    }

    /**
     * sourceId is ignored because only one listener exists. A null handler makes the click a
     * no-op, and the Unit result is dropped.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // adSource
        String clickHandlerSecondaryText = adSource;
        // clickHandler
        Function2<String, String, Unit> clickHandler = this.clickHandler;
        // adKey
        String adKey = this.adKey;

        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {

            clickHandler.invoke(adKey, clickHandlerSecondaryText );
        }
    }
}
