/*
 * Binds the folder row. Setters and setVariable store a value, set its bit in mDirtyFlags under
 * the object lock, notify observers and call requestRebind. executeBindings later takes and clears
 * the bits and updates only the views those bits touch. invalidateAll sets a bit that every mask
 * contains, and it is the only path that attaches the click callback. A row click reaches
 * handleClick, which hands the current NetDiskFile to the click listener.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;
import com.bumptech.glide.request.RequestOptions;

public class ItemNetDiskFolderBindingImpl extends ItemNetDiskFolderBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Lets mapBindings put the view with this id into slot 5 of its array.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds; // static
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvAttStoreItemFileSize, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // Callbacks
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer mCallback11;

    public ItemNetDiskFolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemNetDiskFolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the swipe layout, 1 the inner ConstraintLayout, 2 the icon, 3 the name text
        // and 4 the size text; slot 5, the id-mapped view, is passed as sizeText.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.sina.lib.common.widget.SwipeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // mapBindings has already found these views, so their tags are cleared, and setRootTag
        // then ties the root view to this binding.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.swipeLayout.setTag(null);
        this.nameView.setTag(null);
        this.sizeView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, leaving only bit 0x80, which every mask in
                // executeBindings contains.
                mDirtyFlags = 0x80L;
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
        // Ids 44, 60 and 10 go through the public setters, and 47, 45, 30 and 70 set mName,
        // mSizeText, mHandler and mData inline with the same flag, notify and rebind steps; any
        // other id returns false.
        boolean variableSet = true;
        if (44 == variableId) {
            setNetDiskFile((com.sina.mail.model.dvo.freemail.NetDiskFile) variable);
        }
        else if (47 == variableId) {
            this.mName = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(47);
            super.requestRebind();
        }
        else if (45 == variableId) {
            this.mSizeText = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(45);
            super.requestRebind();
        }
        else if (30 == variableId) {
            this.mHandler = (RequestOptions) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(30);
            super.requestRebind();
        }
        else if (60 == variableId) {
            // Unboxing the Integer means a null value for id 60 throws NullPointerException.
            setTextColor((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setClickListener((kotlin.jvm.functions.Function1<com.sina.mail.model.dvo.freemail.NetDiskFile, kotlin.Unit>) variable);
        }
        else if (70 == variableId) {
            this.mData = variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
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
    public void setNetDiskFile(@Nullable com.sina.mail.model.dvo.freemail.NetDiskFile NetDiskFile) {
        this.mNetDiskFile = NetDiskFile;
        synchronized(this) {
            // No mask in executeBindings uses bit 0x1, so the file matters only when handleClick
            // reads it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable kotlin.jvm.functions.Function1<com.sina.mail.model.dvo.freemail.NetDiskFile, kotlin.Unit> clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are taken and cleared under the lock and the fields are read afterwards; a setter
        // that runs after the snapshot sets its bit again and requests another rebind, so its
        // change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        java.lang.String sizeText = mSizeText;
        RequestOptions handler = mHandler;
        int textColor = mTextColor;
        java.lang.Object data = mData;
        // 0xc8 is invalidateAll, handler or data, so setting only mData (0x40) reloads the icon
        // image and skips the text blocks.
        if ((dirtyFlags & 0xc8L) != 0) {
            BindingAdapters.bindImageRequest(this.icon, data, handler, null, null);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // mCallback11 never changes, so the click binding runs only on a full bind.
            BindingAdapters.bindOnClick(this.mboundView0, mCallback11, null);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            BindingAdapters.bindMarginEnd(this.nameView, textColor);
            BindingAdapters.bindMarginEnd(this.sizeView, textColor);
        }
        // 0x84 is invalidateAll or sizeText, so a new mSizeText (0x4) updates only sizeView here.
        if ((dirtyFlags & 0x84L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeView, sizeText);
        }
    }
    @Override
    public final void handleClick(int sourceId, android.view.View callbackArg_0) {
        // mNetDiskFile
        com.sina.mail.model.dvo.freemail.NetDiskFile mNetDiskFile = null;
        // mClickListener
        kotlin.jvm.functions.Function1<com.sina.mail.model.dvo.freemail.NetDiskFile, kotlin.Unit> mClickListener = null;
        // mClickListener != null
        boolean mClickListenerJavaLangObjectNull = false;

        mNetDiskFile = this.mNetDiskFile;
        mClickListener = this.mClickListener;

        // With no listener the click does nothing, and a set listener still receives null if no
        // file was bound.
        mClickListenerJavaLangObjectNull = (mClickListener) != (null);
        if (mClickListenerJavaLangObjectNull) {

            mClickListener.invoke(mNetDiskFile);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): netDiskFile
        flag 1 (0x2L): name
        flag 2 (0x4L): sizeText
        flag 3 (0x8L): handler
        flag 4 (0x10L): textColor
        flag 5 (0x20L): clickListener
        flag 6 (0x40L): data
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
