/*
 * Binds a received-coupon item. The coupon supplies the picture, name and value, separate string
 * variables supply the end-time and status text, and a click on the action button passes the
 * current coupon to the click handler. Setters store a variable, OR in its dirty bit and request a
 * rebind. executeBindings swaps the flags out under the lock and refreshes only the views tied to
 * the changed bits, and the full-invalidation bit 0x20 is part of every condition. Two views
 * without binding expressions are found by id rather than by tag.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import app.binding.adapter.BindingAdapters;
import com.bumptech.glide.request.RequestOptions;

/**
 * Dirty bits: 0x1 coupon, 0x2 imgOptions, 0x4 endTime, 0x8 clickHandler, 0x10 subtitle, 0x20
 * full invalidation.
 */
public class ItemTaskReceivedCouponLayoutBindingImpl extends ItemTaskReceivedCouponLayoutBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {
    /**
     * These views are located by id, not by binding tag; 7 and 8 are their slots in the bindings
     * array.
     */
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.itemReceivedCouponReceivedTimeDesc, 7);
        sViewsWithIds.put(R.id.itemReceivedCouponEndTimeDesc, 8);
    }
    
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.Nullable
    public final com.sina.lib.common.util.ViewConsumer clickConsumer;
    public long mDirtyFlags = -1L;
    
    public ItemTaskReceivedCouponLayoutBindingImpl(@androidx.annotation.Nullable()
    androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull()
    android.view.View root) {
        // Nine slots: 0 to 6 are tagged views, and 7 and 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ItemTaskReceivedCouponLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Slots map as 4 action button, 3 value, 1 picture, 2 name, 6 end time and 5 status; slots
        // 8 and 7 fill the remaining constructor arguments.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Clears the tags mapBindings used to find each bound view.
        this.actionButton.setTag(null);
        this.valueView.setTag(null);
        this.picView.setTag(null);
        this.nameView.setTag(null);
        this.endTimeView.setTag(null);
        this.statusView.setTag(null);
        this.rootLayout =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickConsumer = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        // Sets only 0x20, which every update condition in executeBindings includes, so the first
        // pass fills all bound views.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Ids 53, 15, 23, 65 and 50 select coupon, image options, end time, subtitle and click
        // handler; unknown ids return false.
        boolean variableSet = true;
        if (53 == variableId) {
            setCoupon((com.sina.mail.model.dvo.gson.ReceivedCoupon) variable);
        }
        else if (15 == variableId) {
            setImgOptions((RequestOptions) variable);
        }
        else if (23 == variableId) {
            setEndTime((java.lang.String) variable);
        }
        else if (65 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (50 == variableId) {
            setClickHandler((androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.ReceivedCoupon>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setCoupon(@androidx.annotation.Nullable com.sina.mail.model.dvo.gson.ReceivedCoupon Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setImgOptions(@androidx.annotation.Nullable RequestOptions ImgOptions) {
        this.mImgOptions = ImgOptions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setEndTime(@androidx.annotation.Nullable java.lang.String EndTime) {
        this.mEndTime = EndTime;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@androidx.annotation.Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@androidx.annotation.Nullable androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.ReceivedCoupon> ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // No observable fields are registered, so field changes never dirty this binding.
        return false;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setter running during binding is
            // not lost; its bit dirties the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sina.mail.model.dvo.gson.ReceivedCoupon coupon = this.mCoupon;
        RequestOptions imgOptions = this.mImgOptions;
        java.lang.String endTime = this.mEndTime;
        java.lang.String subtitle = this.mSubtitle;
        java.lang.String couponName = null;
        java.lang.String couponValue = null;
        java.lang.String couponPicUrl = null;

        // 0x23 covers coupon, imgOptions and full invalidation. Name and value are read only
        // when the coupon itself changed (0x21).
        if ((dirtyFlags & 0x23L) != 0) {
            if ((dirtyFlags & 0x21L) != 0) {
                    if (coupon != null) {
                        // read coupon.name
                        couponName = coupon.getName();
                        // read coupon.value
                        couponValue = coupon.getValue();
                    }
            }
                // read coupon.picUrl
                if (coupon != null) {
                    // The picture URL is read for an image-options change too, because the image
                    // request needs it even when the coupon did not change.
                    couponPicUrl = coupon.getPicUrl();
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The button's click binding is set only on full invalidation; changing the click
            // handler (0x8) updates no view, since handleClick reads the handler at click time.
            BindingAdapters.bindOnClick(this.actionButton, clickConsumer, null);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // With a null coupon, both texts are set to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, couponValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, couponName);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            BindingAdapters.bindImageRequest(this.picView, couponPicUrl, imgOptions, null, null);
        }
        // Example: after only setEndTime the flags are 0x4, which misses 0x23, 0x21 and 0x30, so
        // only the end-time view is updated.
        if ((dirtyFlags & 0x24L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeView, endTime);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The subtitle string is shown in the status view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, subtitle);
        }
    }

    @Override
    public final void handleClick(int sourceId, android.view.View view) {
        // Coupon and handler are read at click time; a null coupon is still passed, and without a
        // handler the click does nothing.
        com.sina.mail.model.dvo.gson.ReceivedCoupon coupon = mCoupon;
        androidx.core.util.Consumer<com.sina.mail.model.dvo.gson.ReceivedCoupon> clickHandler1 = mClickHandler;

        if (clickHandler1 != null) {
            clickHandler1.accept(coupon);
        }
    }
}
