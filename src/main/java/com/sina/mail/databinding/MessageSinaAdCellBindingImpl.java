/*
 * Binds a small ad cell made of a root RelativeLayout, an icon view and one image view found by
 * id. Callers set the title, logo URL and click function through setVariable or setClickListener.
 * Each setter records a bit in mDirtyFlags and requests a rebind, and executeBindings later
 * consumes those bits. Only the full invalidation from the constructor attaches mAdClickCallback
 * to the icon. A tap then comes back through handleClick, which calls the click function with the
 * logo URL and title read at tap time.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public class MessageSinaAdCellBindingImpl extends MessageSinaAdCellBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Puts the one view located by layout id into slot 2 of the bindings array; the other slots
     * come from the layout's binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivSinaAd, 2);
    }
    @Nullable
    public final ViewConsumer mAdClickCallback;

    public MessageSinaAdCellBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Requests an array of 3 slots: 0 is the root layout, 1 the icon and 2 the image from
        // sViewsWithIds. The private constructor casts each slot in that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private MessageSinaAdCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatImageView) bindings[1]
            , (ShapeableImageView) bindings[2]
            );
        // The data-binding layout marks bound views with tags that mapBindings reads; once mapping
        // is done, those tags are reset to null.
        this.adIcon.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to handleClick on each tap.
        mAdClickCallback = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only flag 0x10, which is the one bit executeBindings checks, and replaces
                // any earlier bits, so the next pass attaches the click callback.
                mDirtyFlags = 0x10L;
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
        // Title, click listener and logo URL each raise their own dirty bit, but executeBindings
        // reads none of those bits; the values are only taken when handleClick runs. Id 1 stores
        // the action listener without flagging a rebind or notifying.
        if (55 == variableId) {
            this.mAdTitle = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(55);
            super.requestRebind();
        }
        else if (14 == variableId) {
            setClickListener((Function2) variable);
        }
        else if (2 == variableId) {
            this.mLogoUrl = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }
        else if (1 == variableId) {
            this.mActionListener = (Function2) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setClickListener(@Nullable Function2<String, String, Unit> ClickAction) {
        this.mClickListener = ClickAction;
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
            // The flags are copied and cleared under the lock, so a setter that runs during
            // binding marks a fresh pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x10L) != 0) {
                BindingAdapters.bindOnClick(this.adIcon, this.mAdClickCallback, null);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The fields are read at tap time, so a title or URL set after the last rebind is still
        // delivered. With no click function, the tap does nothing.
        String adTitle = this.mAdTitle;
        Function2<String, String, Unit> clickAction = this.mClickListener;
        String logoUrl = this.mLogoUrl;
        if (clickAction != null) {
            clickAction.invoke(logoUrl, adTitle);
        }
    }
    /**
     * Java runs this initializer before the constructor body, and the constructor's invalidateAll
     * then replaces the all-ones value with 0x10.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adTitle
        flag 1 (0x2L): clickAction
        flag 2 (0x4L): logoUrl
        flag 4 (0x10L): null
    flag mapping end*/
}
