/*
 * Binds a coupon-request item. Coupon info drives the picture, two text views and the action
 * button, whose label and enabled state follow whether the coupon was already received. Setters
 * store a variable, set its dirty bit and request a rebind. executeBindings takes and clears the
 * bits under the lock and refreshes only the affected views, with full invalidation (0x8) included
 * in every condition. A click on the action button passes the current coupon info to the click
 * handler.
 */
package com.sina.mail.databinding;

import app.binding.adapter.BindingAdapters;
import com.bumptech.glide.request.RequestOptions;

/**
 * Dirty bits: 0x1 imgOptions, 0x2 clickHandler, 0x4 couponInfo, 0x8 full invalidation.
 */
public class ItemTaskRequestCouponLayoutBindingImpl extends ItemTaskRequestCouponLayoutBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {
    
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.Nullable
    public final com.sina.lib.common.util.ViewConsumer clickConsumer;
    public long mDirtyFlags = -1L;
    
    public ItemTaskRequestCouponLayoutBindingImpl(@androidx.annotation.Nullable()
    androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull()
    android.view.View root) {
        // Five tagged views and no includes or id-only views: slot 0 is the root, 1 the picture, 2
        // the value, 3 the title and 4 the action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemTaskRequestCouponLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.actionButton.setTag(null);
        this.titleView.setTag(null);
        this.picView.setTag(null);
        this.valueView.setTag(null);
        this.rootLayout =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickConsumer = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        // Starts with only 0x8 set, so the first pass binds every view.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable java.lang.Object variable)  {
        // Ids 15, 50 and 16 select image options, click handler and coupon info; other ids return
        // false.
        boolean variableSet = true;
        if (15 == variableId) {
            setImgOptions((RequestOptions) variable);
        }
        else if (50 == variableId) {
            setClickHandler((androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.CouponInfo>) variable);
        }
        else if (16 == variableId) {
            setCouponInfo((com.sina.mail.model.dvo.gson.CouponInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setImgOptions(@androidx.annotation.Nullable RequestOptions ImgOptions) {
        this.mImgOptions = ImgOptions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setCouponInfo(@androidx.annotation.Nullable com.sina.mail.model.dvo.gson.CouponInfo CouponInfo) {
        this.mCouponInfo = CouponInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@androidx.annotation.Nullable androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.CouponInfo> ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // No observable fields are registered, so only the setters and invalidation mark this
        // binding dirty.
        return false;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the lock lets a setter that runs during binding dirty the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RequestOptions imgOptions = this.mImgOptions;
        com.sina.mail.model.dvo.gson.CouponInfo couponInfo = this.mCouponInfo;
        java.lang.String couponValue = null;
        boolean notReceived = false;
        java.lang.String couponName = null;
        boolean received = false;
        java.lang.String buttonText = null;

        // 0xd covers imgOptions, couponInfo and full invalidation. The text fields depend only
        // on couponInfo (0xc).
        if ((dirtyFlags & 0xdL) != 0) {
        if ((dirtyFlags & 0xcL) != 0) {
            // read couponInfo != null
            if (couponInfo != null) {
                // read couponInfo.received
                received = couponInfo.getReceived();
                // read couponInfo.name
                couponName = couponInfo.getName();
                // read couponInfo.value
                couponValue = couponInfo.getValue();
            }


            // read !couponInfo.received
            notReceived = !received;
        if((dirtyFlags & 0xcL) != 0) {
            if(notReceived) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


            // With a null couponInfo, received stays false, so the button shows the first label
            // and stays enabled. A received coupon gets the second label and a disabled button.
            buttonText = ((notReceived) ? ("免费领取") : ("已领取"));
        }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, buttonText);
            // The button is enabled only while the coupon is not yet received, so a received
            // coupon's button takes no clicks.
            this.actionButton.setEnabled(notReceived);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, couponValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, couponName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The click binding is set only on full invalidation; a new click handler needs no
            // rebind because handleClick reads the field at click time.
            BindingAdapters.bindOnClick(this.actionButton, clickConsumer, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The picture URL is read inline here, so a change to image options alone (0x1) still
            // reloads the picture with the current coupon's URL. A null couponInfo passes a null
            // URL.
            BindingAdapters.bindImageRequest(this.picView, ((couponInfo != null) ? (couponInfo.getPicUrl()) : (null)), imgOptions, null, null);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View view) {
        // Handler and coupon info are read at click time; a null coupon info is passed as is, and
        // with no handler the click does nothing.
        androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.CouponInfo> clickHandler1 = mClickHandler;
        com.sina.mail.model.dvo.gson.CouponInfo couponInfo = mCouponInfo;

        if (clickHandler1 != null) {
            clickHandler1.accept(couponInfo);
        }
    }
}
