/*
 * Concrete binding for the GM ad cell. Setters and setVariable store a value and set one bit in
 * mDirtyFlags: 0x1 click listener, 0x2 source, 0x4 psId, 0x8 description, 0x10 image URL and 0x20
 * ad key, with 0x40 marking a full refresh. executeBindings takes and clears the bits, then
 * updates only the views whose inputs changed: the image, the source text and the title text. On a
 * full refresh it also sets the icon's click handler. The listener, psId and ad key bits match no
 * mask because handleClick reads those values when the icon is clicked.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.free.R;

import app.binding.adapter.BindingAdapters;

public class MessageGmAdCellBindingImpl extends MessageGmAdCellBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {
    // the views with binding expressions besides the root
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;

    /**
     * Slots for views found by id rather than by tag. containerLayout goes to the base class from
     * slot 5, while tvGMFeedAdDesc and tvGMFeedAdFlag fill slots 6 and 7 and are not kept.
     */
    @Nullable
    public static final SparseIntArray viewIndexMap;

    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.containerLayout, 5);
        viewIndexMap.put(R.id.tvGMFeedAdDesc, 6);
        viewIndexMap.put(R.id.tvGMFeedAdFlag, 7);
    }
    // dirty flags: one bit per variable, 0x40L requests the initial binding
    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer viewConsumer;

    public MessageGmAdCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, viewIndexMap));
    }
    private MessageGmAdCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Slot order: 0 root FrameLayout, 1 image, 2 title, 3 source, 5 containerLayout. Slot 4 is
        // the close icon, kept below.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[0], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
        this.iconView = (androidx.appcompat.widget.AppCompatImageView) bindings[4];

        iconView.setTag(null);

        containerGMAd.setTag(null);

        ivGMFeedAdImg.setTag(null);

        tvGMFeedAdSource.setTag(null);
        tvGMFeedAdTitle.setTag(null);
        setRootTag(root);
        // listeners
        viewConsumer = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x40 is part of every mask in executeBindings, so a full invalidate refreshes
                // every bound view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids handled: 14 click listener, 63 source, 52 psId, 73 description, 31 image
        // URL and 2 ad key. Any other id returns false.
        if (14 == variableId) {
            setClickListener((kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit>) variable);
        }
        else if (63 == variableId) {
            this.mSource = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(63);
            super.requestRebind();
        }
        else if (52 == variableId) {
            this.mPsId = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(52);
            super.requestRebind();
        }
        else if (73 == variableId) {
            this.mDescription = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(73);
            super.requestRebind();
        }
        else if (31 == variableId) {
            this.mImageUrl = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(31);
            super.requestRebind();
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
    public void setClickListener(@Nullable kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setAdId(@Nullable java.lang.String adId) {
        // Stores the value only, with no dirty bit, notification or rebind.
        this.mAdId = adId;
    }

    public void setAdKey(@Nullable java.lang.String AdId) {
        this.mAdKey = AdId;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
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
        // clickListener
        kotlin.jvm.functions.Function2<java.lang.String, java.lang.String, kotlin.Unit> clickListener = this.mClickListener;
        // adTag
        java.lang.String adTag = this.mPsId;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // adId
        java.lang.String adId = this.mAdKey;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            // The ad key goes first and the psId second. A null listener makes the click a no-op.
            clickListener.invoke(adId, adTag);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so bits set during this pass are handled on the
            // next one.
            mDirtyFlags = 0;
        }
        // variable values
        // descText
        java.lang.String descText = this.mSource;
        // flagText
        java.lang.String flagText = this.mDescription;
        // imageUrl
        java.lang.String imageUrl = this.mImageUrl;
        // Attached only on a full refresh, since the consumer itself never changes.
        if ((dirtyFlags & 0x40L) != 0) {
                // Binding, direct method call via BindingAdapter
            BindingAdapters.bindOnClick(this.iconView, viewConsumer, null);
        }

        // 0x50 is 0x40 | 0x10. For example, setVariable(31, url) leaves 0x10, and 0x10 & 0x50 is
        // non-zero, so the image reloads. Setting only the source leaves 0x2, which skips this
        // step.
        if ((dirtyFlags & 0x50L) != 0) {
                // Binding, direct method call via BindingAdapter
            BindingAdapters.bindImage(this.ivGMFeedAdImg, imageUrl, null, null);
        }
        // 0x42: the source changed or a full refresh was requested.
        if ((dirtyFlags & 0x42L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGMFeedAdSource, descText);
        }
        // 0x48: the description changed or a full refresh was requested.
        if ((dirtyFlags & 0x48L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGMFeedAdTitle, flagText);
        }
    }
}
