/*
 * Binds one upload-record row by turning setVariable calls into dirty bits, then redrawing in
 * executeBindings only the views whose inputs changed. Most variables are assigned to fields
 * inside setVariable itself. Progress and item go through their own setters, which flag their own
 * bits in the same way. One callback, attached to the inner layout on the first full bind, makes a
 * whole-row click run the click action with the current item. The item and the click action are
 * read only when a click happens, so changing them marks a bit that no view update depends on.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.lib.common.widget.SwipeLayout;
import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ItemUploadCompleteLayoutBindingImpl extends ItemUploadCompleteLayoutBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Bit map: 0x1 title, 0x2 info, 0x4 progress, 0x8 clickAction, 0x10 item, 0x20 payload, 0x40
     * sizeText, 0x80 subtitle, 0x100 full rebind.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView1;
    // listeners
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer mCallback2;

    public ItemUploadCompleteLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven bound views, indices 0 to 6. Index 1 is the inner layout that receives the click
        // listener.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }
    private ItemUploadCompleteLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SwipeLayout) bindings[0]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[5]
            );
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.swipeLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.sizeView.setTag(null);
        this.progressView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ViewConsumer(this, 1);
        // Sets 0x100, which every condition in executeBindings includes, so the first pass fills
        // all views and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            this.mInfo = (RequestOptions) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(30);
            super.requestRebind();
        }
        else if (60 == variableId) {
            // The cast unboxes an Integer, so the value passed for this id must be a non-null
            // Integer.
            setProgress((int) variable);
        }
        else if (71 == variableId) {
            this.mSizeText = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(71);
            super.requestRebind();
        }
        else if (10 == variableId) {
            // Assigned without a rebind dependency. The new action is used on the next click
            // because handleClick reads this field.
            this.mClickAction = (Function1<BaseNode, Unit>) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(10);
            super.requestRebind();
        }
        else if (48 == variableId) {
            setItem((BaseNode) variable);
        }
        else if (47 == variableId) {
            this.mTitle = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(47);
            super.requestRebind();
        }
        else if (24 == variableId) {
            this.mSubtitle = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(24);
            super.requestRebind();
        }
        else if (70 == variableId) {
            this.mPayload = variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(70);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable BaseNode Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means setters called during this pass queue a new pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        String Title = mTitle;
        RequestOptions Info = mInfo;
        int Progress = mProgress;
        Object Payload = mPayload;
        String SizeText = mSizeText;
        String Subtitle = mSubtitle;

        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.bindOnClick(this.mboundView1, mCallback2, null);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, Subtitle);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, Title);
        }
        // One progress value is passed as the end margin to three views, so they all move together
        // when it changes.
        if ((dirtyFlags & 0x104L) != 0) {
            BindingAdapters.bindMarginEnd(this.titleView, Progress);
            BindingAdapters.bindMarginEnd(this.sizeView, Progress);
            BindingAdapters.bindMarginEnd(this.progressView, Progress);
        }
        // The image request is rebuilt when either the payload (0x20) or the request options (0x2)
        // change, because both feed the same call.
        if ((dirtyFlags & 0x122L) != 0) {
            BindingAdapters.bindImageRequest(this.iconView, Payload, Info, null, null);
        }
        // Size text has its own bit, so progress updates do not reset it.
        if ((dirtyFlags & 0x140L) != 0) {
            TextViewBindingAdapter.setText(this.sizeView, SizeText);
        }
    }

    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // clickAction != null
        boolean clickActionJavaLangObjectNull = false;
        // The item is read when the click happens, so a click after setItem uses the new node even
        // without a rebind. A null action makes the click a no-op.
        BaseNode item = mItem;
        Function1<BaseNode, Unit> clickAction = mClickAction;
        clickActionJavaLangObjectNull = (clickAction) != (null);

        if (clickActionJavaLangObjectNull) {
            clickAction.invoke(item);
        }
    }
}
