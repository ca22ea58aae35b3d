/*
 * Binds a feed ad cell in the same manner as the TT ad binding: text, an image, badge visibility
 * and one tap callback on the close button. setVariable and setClickAction store a value, set its
 * bit in mDirtyFlags and request a rebind. executeBindings takes and clears the bits and applies
 * only the updates whose masks they hit. App id, slot id and the click function reach no view;
 * handleClick reads them on a tap and passes app id and slot id to the click function.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public class MessageYdAdCellBindingImpl extends MessageYdAdCellBinding implements ViewConsumer.ViewClickHandler {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Five views are found by layout id, in slots 7 to 11; slots 0 to 6 come from binding
        // tags, so the array has 12 entries.
        sViewsWithIds.put(R.id.nativeAdContainer, 7);
        sViewsWithIds.put(R.id.containerYDAd, 8);
        sViewsWithIds.put(R.id.tvYDFeedAdDesc, 9);
        sViewsWithIds.put(R.id.ivYDFeedAdVideo, 10);
        sViewsWithIds.put(R.id.useless0, 11);
    }
    @NonNull
    public final FrameLayout mRootLayout;
    @Nullable
    public final ViewConsumer mCloseClickCallback;

    public MessageYdAdCellBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private MessageYdAdCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 becomes the ad container, 10 the video frame and 11 the media view. Slot 7 gets
        // no field, and slot 0, the root FrameLayout, is kept as mRootLayout.
        super(bindingComponent, root
            , (AppCompatImageView) bindings[6]
            , (ConstraintLayout) bindings[8]
            , (AppCompatImageView) bindings[4]
            , (FrameLayout) bindings[10]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (ShapeableImageView) bindings[11]
            );
        this.closeButton.setTag(null);
        this.adImage.setTag(null);
        // The root is stored after super returns, because the base class has no field for it.
        this.mRootLayout = (FrameLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.titleBadge.setTag(null);
        this.subtitleBadge.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Only the close button gets a callback, with source id 1; the media view gets none in
        // this class.
        mCloseClickCallback = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 appears in every mask of executeBindings, so this refreshes all views
                // and attaches the close callback.
                mDirtyFlags = 0x100L;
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
        // Ids and bits match the flag table at the end. App id is set directly here and the click
        // action through setClickAction; unknown ids return false.
        if (2 == variableId) {
            this.mAppId = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else if (14 == variableId) {
            setClickAction((Function2) variable);
        }
        else if (68 == variableId) {
            this.mTitle = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(68);
            super.requestRebind();
        }
        else if (55 == variableId) {
            this.mSlotId = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(55);
            super.requestRebind();
        }
        else if (78 == variableId) {
            this.mSubtitle = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(78);
            super.requestRebind();
        }
        else if (62 == variableId) {
            this.mTitleVisible = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(62);
            super.requestRebind();
        }
        else if (61 == variableId) {
            this.mLabelVisible = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(61);
            super.requestRebind();
        }
        else if (34 == variableId) {
            this.mImageUrl = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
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
    public final void setClickAction(@Nullable Function2<String, String, Unit> ClickAction) {
        this.mClickAction = ClickAction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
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
            // The flags are copied and cleared under the lock, so a change made while binding
            // schedules another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        // Snapshot of the fields, used for the whole pass.
        String title = mTitle;
        String subtitle = mSubtitle;
        Boolean titleVisible = mTitleVisible;
        Boolean labelVisible = mLabelVisible;
        String imageUrl = mImageUrl;
        boolean androidxDatabindingViewDataBindingSafeUnboxTitleVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLabelVisible = false;

        // safeUnbox maps a null flag to false, and the result is only used under the same 0x120
        // mask.
        if ((dirtyFlags & 0x120L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxTitleVisible = ViewDataBinding.safeUnbox(titleVisible);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxLabelVisible = ViewDataBinding.safeUnbox(labelVisible);
        }
        // The close callback is final, so only full invalidation attaches it.
        if ((dirtyFlags & 0x100L) != 0) {
                BindingAdapters.bindOnClick(this.closeButton, this.mCloseClickCallback, null);
        }
        // Example: setting the image URL leaves 0x80. Since 0x80 & 0x180 is non-zero, the image
        // reloads; every other mask misses, so text and badges stay unchanged.
        if ((dirtyFlags & 0x180L) != 0) {
            app.binding.BindingAdapters.loadImage(this.adImage, imageUrl);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                // The two badges use separate bits, 0x20 and 0x40, so changing one flag does not
                // rebind the other badge.
                BindingAdapters.bindVisibleOrGone(this.titleBadge, androidxDatabindingViewDataBindingSafeUnboxTitleVisible);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                BindingAdapters.bindVisibleOrGone(this.subtitleBadge, androidxDatabindingViewDataBindingSafeUnboxLabelVisible);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // There is only one callback, so sourceId is not checked. The fields are read at tap time,
        // and nothing happens without a click function.
        String slotId = mSlotId;
        Function2<String, String, Unit> clickAction = mClickAction;
        String appId = mAppId;
        if (clickAction != null) {
            clickAction.invoke(appId, slotId);
        }
    }
    /**
     * Java runs this initializer before the constructor body, and the constructor's invalidateAll
     * then replaces the all-ones value with 0x100.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appId
        flag 1 (0x2L): clickAction
        flag 2 (0x4L): title
        flag 3 (0x8L): slotId
        flag 4 (0x10L): subtitle
        flag 5 (0x20L): titleVisible
        flag 6 (0x40L): labelVisible
        flag 7 (0x80L): imageUrl
        flag 8 (0x100L): null
    flag mapping end*/
}
