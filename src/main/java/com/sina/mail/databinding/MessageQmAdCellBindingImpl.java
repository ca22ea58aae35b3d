/*
 * Binds the ad cell layout. setVariable and setClickListener store a value, set its bit in
 * mDirtyFlags and schedule a rebind. executeBindings then takes and clears the bits and updates
 * only the views whose values changed. A click on adIcon reaches handleClick through
 * mClickCallback, and handleClick passes the position id and click URL to the current listener.
 * All access to mDirtyFlags is inside synchronized(this), so setters on other threads cannot lose
 * bits while a pass runs.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.free.R;

import app.binding.adapter.BindingAdapters;

public class MessageQmAdCellBindingImpl extends MessageQmAdCellBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The private constructor uses three of these id-mapped slots: 8 becomes adContainer, 10
        // becomes videoContainer and 11 becomes adLogo.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nativeAdContainer, 7);
        sViewsWithIds.put(R.id.containerTTAd, 8);
        sViewsWithIds.put(R.id.tvTTFeedAdDesc, 9);
        sViewsWithIds.put(R.id.ivTTFeedAdVideo, 10);
        sViewsWithIds.put(R.id.useless0, 11);
    }
    @NonNull
    public final android.widget.FrameLayout mRootView;
    @Nullable
    public final com.sina.mail.generated.callback.ViewConsumer mClickCallback;

    public MessageQmAdCellBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The bindings array has 12 slots, and the casts below depend on each view sitting at its
        // fixed index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private MessageQmAdCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[11]
            );
        // The tags that mapBindings used to find these views are cleared once the references are
        // held.
        this.adIcon.setTag(null);
        this.adImage.setTag(null);
        this.mRootView = (android.widget.FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        this.titleBadge.setTag(null);
        this.descBadge.setTag(null);
        this.titleText.setTag(null);
        this.descText.setTag(null);
        setRootTag(root);
        // Id 1 is the only callback here, so handleClick does not switch on callbackArg_0.
        mClickCallback = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        // The constructor ends by setting the invalidate-all bit, so the first pass writes every
        // view and attaches the click callback.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting only 0x100 is enough, because each mask checked in executeBindings
                // contains it.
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
        // Unknown ids return false, and a value of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            this.mAdPosId = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else if (14 == variableId) {
            // The listener id delegates to setClickListener. That way both entry points set bit
            // 0x2 and notify with id 14 in the same way.
            setClickListener((kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit>) variable);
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
            this.mClickUrl = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(55);
            super.requestRebind();
        }
        else if (78 == variableId) {
            this.mDescription = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(78);
            super.requestRebind();
        }
        else if (62 == variableId) {
            this.mShowTitle = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(62);
            super.requestRebind();
        }
        else if (61 == variableId) {
            this.mShowDescription = (Boolean) variable;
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
    public final void setClickListener(@Nullable kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> Variable) {
        this.mClickListener = Variable;
        synchronized(this) {
            // Bit 0x2 is in none of the masks in executeBindings. The listener is read in
            // handleClick at click time, so replacing it needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so no field change is handled.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked block means a setter that runs during
            // this pass sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String description = mDescription;
        java.lang.Boolean showTitle = mShowTitle;
        java.lang.Boolean showDescription = mShowDescription;
        java.lang.String imageUrl = mImageUrl;

        boolean androidxDatabindingViewDataBindingSafeUnboxShowTitle = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowDescription = false;

        // A value is pushed when its own bit or the invalidate-all bit is set. For example, after
        // only the description is set, dirtyFlags is 0x10. Then 0x10 & 0x110 = 0x10, so descText
        // is written, while 0x10 & 0x104 = 0 leaves titleText untouched.
        long jDirtyFlagsAndLong0x104L = dirtyFlags & 0x104L;
        long jDirtyFlagsAndLong0x110L = dirtyFlags & 0x110L;
        long jDirtyFlagsAndLong0x120L = dirtyFlags & 0x120L;
        if (jDirtyFlagsAndLong0x120L != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(showTitle)
                androidxDatabindingViewDataBindingSafeUnboxShowTitle = androidx.databinding.ViewDataBinding.safeUnbox(showTitle);
        }
        long jDirtyFlagsAndLong0x140L = dirtyFlags & 0x140L;
        // A null showDescription unboxes to false, so descBadge gets false rather than an
        // exception.
        if (jDirtyFlagsAndLong0x140L != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(showDescription)
                androidxDatabindingViewDataBindingSafeUnboxShowDescription = androidx.databinding.ViewDataBinding.safeUnbox(showDescription);
        }
        long jDirtyFlagsAndLong0x180L = dirtyFlags & 0x180L;
        // The click callback is wired only on a full invalidation. Later changes to the listener
        // need no rewiring, because handleClick reads the field on each click.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.bindOnClick(this.adIcon, mClickCallback, null);
        }
        if (jDirtyFlagsAndLong0x180L != 0) {
            // The image is reloaded when imageUrl changed or everything was invalidated. The URL
            // may be null.
            app.binding.BindingAdapters.loadImage(this.adImage, imageUrl);
        }
        if (jDirtyFlagsAndLong0x120L != 0) {
            BindingAdapters.bindVisibleOrGone(this.titleBadge, androidxDatabindingViewDataBindingSafeUnboxShowTitle);
        }
        if (jDirtyFlagsAndLong0x140L != 0) {
            BindingAdapters.bindVisibleOrGone(this.descBadge, androidxDatabindingViewDataBindingSafeUnboxShowDescription);
        }
        if (jDirtyFlagsAndLong0x104L != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        if (jDirtyFlagsAndLong0x110L != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, description);
        }
    }

    @Override
    public final void handleClick(int callbackArg_0, View callbackArg_1) {

        // localize variables for thread safety
        // clickUrl
        java.lang.String mClickUrl = this.mClickUrl;
        // clickListener
        kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> mClickListener = this.mClickListener;
        // adPosId
        java.lang.String mAdPosId = this.mAdPosId;
        // clickListener != null
        boolean mClickListenerJavaLangObjectNull = false;

        // If no listener is set, the click does nothing. Otherwise the listener receives the
        // position id and click URL as they were at click time.
        mClickListenerJavaLangObjectNull = (mClickListener) != (null);
        if (mClickListenerJavaLangObjectNull) {

            mClickListener.invoke(mAdPosId, mClickUrl);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adPosId
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): title
        flag 3 (0x8L): clickUrl
        flag 4 (0x10L): description
        flag 5 (0x20L): showTitle
        flag 6 (0x40L): showDescription
        flag 7 (0x80L): imageUrl
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
