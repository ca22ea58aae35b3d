/*
 * Binds the net-disk file row with an eleven-bit dirty-flag set. Setters store a value, set its
 * bit under the object lock, notify observers and request a rebind. executeBindings takes and
 * clears the bits and refreshes only the affected views, deriving visibility flags from the
 * NetDiskFile and from progressHidden. invalidateAll sets bit 0x800, which every mask includes,
 * and it is the only path that attaches the click callback; handleClick then passes the current
 * file to the listener.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;
import app.paging.state.WorkState;
import com.bumptech.glide.request.RequestOptions;

public class ItemNetDiskStoreBindingImpl extends ItemNetDiskStoreBinding implements ViewConsumer.ViewClickHandler {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // Callbacks
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer mCallback12;

    public ItemNetDiskStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, and mapBindings fills an array of 8 views that the private
        // constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private ItemNetDiskStoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the swipe layout, 1 the inner ConstraintLayout, 2 the icon, 3 the progress
        // animation view, 4 the name, 5 the size, 6 the status icon and 7 the date text.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.sina.lib.common.widget.DownloadLottieAnimationView) bindings[3]
            , (com.sina.lib.common.widget.SwipeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // These views are already found, so their tags are cleared, and setRootTag ties the root
        // view to this binding.
        this.icon.setTag(null);
        this.statusIcon.setTag(null);
        this.lottieView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.swipeLayout.setTag(null);
        this.sizeView.setTag(null);
        this.nameView.setTag(null);
        this.dateView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x800, which every mask in executeBindings contains, so the next
                // bind refreshes every view.
                mDirtyFlags = 0x800L;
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
        // Ids 44, 10 and 60 go through the public setters, and 47, 45, 30, 20, 24, 34 and 70 set
        // title, statusText, handler, progress, subtitle, progressHidden and data inline; an
        // unknown id returns false.
        boolean variableSet = true;
        if (44 == variableId) {
            setNetDiskFile((com.sina.mail.model.dvo.freemail.NetDiskFile) variable);
        }
        else if (47 == variableId) {
            this.mTitle = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(47);
            super.requestRebind();
        }
        else if (39 == variableId) {
            this.mChecked = (java.lang.Boolean) variable;
        }
        else if (45 == variableId) {
            this.mStatusText = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(45);
            super.requestRebind();
        }
        else if (30 == variableId) {
            this.mHandler = (RequestOptions) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(30);
            super.requestRebind();
        }
        else if (10 == variableId) {
            setClickListener((kotlin.jvm.functions.Function1<com.sina.mail.model.dvo.freemail.NetDiskFile, kotlin.Unit>) variable);
        }
        else if (20 == variableId) {
            this.mProgress = (WorkState) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(20);
            super.requestRebind();
        }
        else if (24 == variableId) {
            this.mSubtitle = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(24);
            super.requestRebind();
        }
        else if (60 == variableId) {
            setTextColor((java.lang.Integer) variable);
        }
        else if (34 == variableId) {
            // Unboxing the Boolean means a null value for id 34 throws NullPointerException, and
            // the same holds for the unboxed values of ids 39 and 60.
            this.mProgressHidden = (java.lang.Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            notifyPropertyChanged(34);
            super.requestRebind();
        }
        else if (70 == variableId) {
            this.mData = variable;
            synchronized(this) {
                mDirtyFlags |= 0x400L;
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
            // Bit 0x1 drives the status-icon and size visibility block, and the file is also read
            // at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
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
    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are taken and cleared under the lock and the fields are read afterwards; a setter
        // running after the snapshot sets its bit again and requests another rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sina.mail.model.dvo.freemail.NetDiskFile netDiskFile = mNetDiskFile;
        java.lang.String title = mTitle;
        java.lang.String statusText = mStatusText;
        RequestOptions handler = mHandler;
        WorkState progress = mProgress;
        java.lang.String subtitle = mSubtitle;
        int textColor = mTextColor;
        boolean progressHidden = mProgressHidden;
        java.lang.Object data = mData;
        boolean netDiskFilePick = false;
        boolean progressHiddenInvertprogressHidden = false;
        boolean netDiskFileIsDir = false;
        boolean netDiskFileIsNotDir = false;

        // With no file both derived flags stay false, so netDiskFileIsNotDir becomes true:
        // sizeView gets true and statusIcon gets false. A directory gives netDiskFileIsNotDir
        // false, so sizeView gets false.
        if ((dirtyFlags & 0x801L) != 0) {
                if (netDiskFile != null) {
                    // read netDiskFile.pickcode
                    netDiskFilePick = netDiskFile.getPickcode();
                    // read netDiskFile.is_dir
                    netDiskFileIsDir = netDiskFile.is_dir();
                }
                netDiskFileIsNotDir = !(netDiskFileIsDir);
        }
        // 0xa00 is invalidateAll or progressHidden; icon receives progressHidden and lottieView
        // its inverse, so exactly one of the two gets true.
        if ((dirtyFlags & 0xa00L) != 0) {
                progressHiddenInvertprogressHidden = !(progressHidden);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            BindingAdapters.bindVisibleOrGone(this.icon, progressHidden);
            BindingAdapters.bindVisibleOrGone(this.lottieView, progressHiddenInvertprogressHidden);
        }
        // 0xc10 covers invalidateAll, handler and data, so setting only mHandler (0x10) reloads
        // the icon image and leaves the texts untouched.
        if ((dirtyFlags & 0xc10L) != 0) {
            BindingAdapters.bindImageRequest(this.icon, data, handler, null, null);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            BindingAdapters.bindVisibleOrGone(this.statusIcon, netDiskFilePick);
            BindingAdapters.bindVisibleOrGone(this.sizeView, netDiskFileIsNotDir);
        }
        if ((dirtyFlags & 0x840L) != 0) {
            // Runs on a new progress value (0x40) or a full bind.
            com.sina.lib.common.widget.DownloadLottieAnimationView.setDownloadState(this.lottieView, progress);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // mCallback12 never changes, so the click binding is attached only on a full bind.
            BindingAdapters.bindOnClick(this.mboundView0, mCallback12, null);
        }
        if ((dirtyFlags & 0x880L) != 0) {
            // sizeView shows subtitle (0x80), while dateView below shows statusText (0x8).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeView, subtitle);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, title);
        }
        if ((dirtyFlags & 0x900L) != 0) {
            BindingAdapters.bindMarginEnd(this.nameView, textColor);
            BindingAdapters.bindMarginEnd(this.dateView, textColor);
        }
        if ((dirtyFlags & 0x808L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, statusText);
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

        mClickListenerJavaLangObjectNull = (mClickListener) != (null);
        // A null listener makes the click do nothing, and a set listener still receives null if no
        // file was bound.
        if (mClickListenerJavaLangObjectNull) {

            mClickListener.invoke(mNetDiskFile);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): netDiskFile
        flag 1 (0x2L): title
        flag 3 (0x8L): statusText
        flag 4 (0x10L): handler
        flag 5 (0x20L): clickListener
        flag 6 (0x40L): progress
        flag 7 (0x80L): subtitle
        flag 8 (0x100L): textColor
        flag 9 (0x200L): progressHidden
        flag 10 (0x400L): data
        flag 11 (0x800L): invalidateAll
    flag mapping end*/
}
