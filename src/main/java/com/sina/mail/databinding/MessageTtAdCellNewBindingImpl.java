/*
 * Binds a feed ad cell: title and subtitle text, an image loaded from a URL, two badges whose
 * visibility follows boxed flags, and tap handling on the close button and the media view. Setters
 * and setVariable store a value, set one bit in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits and runs only the updates whose masks they meet. App id, slot id and
 * the click function never reach a view; handleClick reads them when a tap comes in and passes app
 * id and slot id to the click function.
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

public class MessageTtAdCellNewBindingImpl extends MessageTtAdCellNewBinding implements ViewConsumer.ViewClickHandler {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Two views are located by layout id, in slots 8 and 9, and slot 9 becomes the video
        // container. Slots 0 to 7 come from binding tags, for an array of 10.
        sViewsWithIds.put(R.id.tvTTFeedAdDesc, 8);
        sViewsWithIds.put(R.id.ivTTFeedAdVideo, 9);
    }
    @Nullable
    public final ViewConsumer mMediaClickCallback;
    @Nullable
    public final ViewConsumer mCloseClickCallback;

    public MessageTtAdCellNewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private MessageTtAdCellNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is the ad container; slot 7 is the close button, 4 the image, 5 and 2
        // the badges, 1 the title, 3 the subtitle and 6 the media view.
        super(bindingComponent, root
            , (AppCompatImageView) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[4]
            , (FrameLayout) bindings[9]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (ShapeableImageView) bindings[6]
            );
        this.closeButton.setTag(null);
        this.adContainer.setTag(null);
        this.adImage.setTag(null);
        this.titleBadge.setTag(null);
        this.subtitleBadge.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.mediaView.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 tell handleClick whether a tap came from the media view or the close
        // button.
        mMediaClickCallback = new ViewConsumer(this, 1);
        mCloseClickCallback = new ViewConsumer(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is part of every mask in executeBindings, so a full invalidation
                // refreshes all views and attaches both click callbacks.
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
        // Each id maps to one field and one bit, as listed in the flag table at the end. App id
        // and click action go through their public setters, which take the same steps. Unknown ids
        // return false.
        if (2 == variableId) {
            setAppId((String) variable);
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
    public final void setAppId(@Nullable String AppId) {
        this.mAppId = AppId;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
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
            // The flags are copied and cleared under the lock, so a change made while binding
            // schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshot of the fields, used for the whole pass.
        String title = mTitle;
        String subtitle = mSubtitle;
        Boolean titleVisible = mTitleVisible;
        Boolean labelVisible = mLabelVisible;
        String imageUrl = mImageUrl;
        // These stay false unless their mask matches, and they are only read under that same mask.
        boolean androidxDatabindingViewDataBindingSafeUnboxTitleVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxLabelVisible = false;

        if ((dirtyFlags & 0x120L) != 0) {
                // safeUnbox turns a null Boolean into false, so an unset flag takes the false path
                // instead of throwing.
                androidxDatabindingViewDataBindingSafeUnboxTitleVisible = ViewDataBinding.safeUnbox(titleVisible);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxLabelVisible = ViewDataBinding.safeUnbox(labelVisible);
        }
        // Only full invalidation rebinds the click callbacks, since both callbacks are final and
        // never change.
        if ((dirtyFlags & 0x100L) != 0) {
                BindingAdapters.bindOnClick(this.closeButton, this.mCloseClickCallback, null);
                BindingAdapters.bindOnClick(this.mediaView, this.mMediaClickCallback, null);
        }
        // Mask 0x180 is the image URL bit plus full invalidation; setting the URL alone leaves
        // 0x80 and reloads only the image.
        if ((dirtyFlags & 0x180L) != 0) {
            app.binding.BindingAdapters.loadImage(this.adImage, imageUrl);
        }
        if ((dirtyFlags & 0x120L) != 0) {
                BindingAdapters.bindVisibleOrGone(this.titleBadge, androidxDatabindingViewDataBindingSafeUnboxTitleVisible);
        }
        if ((dirtyFlags & 0x140L) != 0) {
                BindingAdapters.bindVisibleOrGone(this.subtitleBadge, androidxDatabindingViewDataBindingSafeUnboxLabelVisible);
        }
        // Example: setting the title leaves 0x4. Since 0x4 & 0x104 is non-zero, the title view
        // updates; 0x4 & 0x110 is zero, so the subtitle is left as it is.
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Both sources invoke the click function the same way, with app id and slot id read at tap
        // time. Without a click function the tap is ignored, and ids other than 1 and 2 do
        // nothing.
        switch(sourceId) {
            case 1: {
                String slotId = mSlotId;
                Function2<String, String, Unit> clickAction = mClickAction;
                String appId = mAppId;
                if (clickAction != null) {
                    clickAction.invoke(appId, slotId);
                }
                break;
            }
            case 2: {
                String slotId = mSlotId;
                Function2<String, String, Unit> clickAction = mClickAction;
                String appId = mAppId;
                if (clickAction != null) {
                    clickAction.invoke(appId, slotId);
                }
                break;
            }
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
