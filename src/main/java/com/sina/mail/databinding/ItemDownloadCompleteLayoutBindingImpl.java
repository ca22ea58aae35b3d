/*
 * Binds one finished-download row with the same dirty-bit scheme as the device row. Each value
 * change sets one bit and requests a rebind; executeBindings then snapshots and clears the bits
 * under a lock and updates only the view groups whose mask matches. The bits are 0x1 fileName, 0x2
 * checked, 0x4 fileTypeInfo, 0x8 onItemClick, 0x10 item, 0x20 workState, 0x40 fileSize, 0x80
 * textColor, 0x100 completed, 0x200 payload and 0x400 durationText. Bit 0x1000 means a full rebind
 * and is included in every mask. itemClickCallback is built with this class as its click handler
 * and attached to contentLayout, and handleClick reads the item and the click function at click
 * time.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.mail.generated.callback.ViewConsumer;
import com.sina.mail.model.dao.GDBodyPart;

import app.binding.adapter.BindingAdapters;
import app.paging.state.WorkState;
import app.download.model.DownloadCompleteNode;

import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ItemDownloadCompleteLayoutBindingImpl extends ItemDownloadCompleteLayoutBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Starts with every bit set; the constructor's call to invalidateAll narrows it to 0x1000.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer itemClickCallback;

    public ItemDownloadCompleteLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has 9 bound views. Slot 0 is the SwipeLayout root, and slot 1 is the inner
        // contentLayout, which has no field in the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }
    private ItemDownloadCompleteLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the base parameters out of order: for example, slot 5 becomes nameText,
        // slot 2 stateIcon, slot 3 progressAnimation and slot 8 timeText.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.sina.lib.common.widget.DownloadLottieAnimationView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (com.sina.lib.common.widget.SwipeLayout) bindings[0]
            );
        this.nameText.setTag(null);
        this.statusIcon.setTag(null);
        this.sizeText.setTag(null);
        this.stateIcon.setTag(null);
        this.timeText.setTag(null);
        this.progressAnimation.setTag(null);
        this.statusText.setTag(null);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.swipeLayout.setTag(null);
        // setRootTag links the root view back to this binding. The callback created next uses
        // source id 1, which handleClick does not look at.
        setRootTag(root);
        // listeners
        itemClickCallback = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 alone passes every mask in executeBindings, so one full pass fills all
                // views.
                mDirtyFlags = 0x1000L;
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
        // Eight ids store their value inline and set a bit, while ids 10, 48, 60 and 4 go through
        // the typed setters. Unknown ids return false. Id 60 is cast to Integer and then unboxed,
        // and ids 39 and 34 are unboxed, so a null value for any of them throws
        // NullPointerException.
        boolean variableSet = true;
        if (47 == variableId) {
            this.mFileName = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(47);
            super.requestRebind();
        }
        else if (39 == variableId) {
            this.mChecked = (boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(39);
            super.requestRebind();
        }
        else if (30 == variableId) {
            this.mFileTypeInfo = (RequestOptions) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(30);
            super.requestRebind();
        }
        else if (10 == variableId) {
            setOnItemClick((Function1<DownloadCompleteNode, Unit>) variable);
        }
        else if (48 == variableId) {
            setItem((DownloadCompleteNode) variable);
        }
        else if (20 == variableId) {
            this.mWorkState = (WorkState) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(20);
            super.requestRebind();
        }
        else if (24 == variableId) {
            this.mFileSize = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(24);
            super.requestRebind();
        }
        else if (60 == variableId) {
            setTextColor((java.lang.Integer) variable);
        }
        else if (4 == variableId) {
            setBodyPart((com.sina.mail.model.dao.GDBodyPart) variable);
        }
        else if (34 == variableId) {
            this.mCompleted = (boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(34);
            super.requestRebind();
        }
        else if (70 == variableId) {
            // Any object is accepted as the payload, since no cast is applied.
            this.mPayload = variable;
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            notifyPropertyChanged(70);
            super.requestRebind();
        }
        else if (71 == variableId) {
            this.mDurationText = (java.lang.String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            notifyPropertyChanged(71);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnItemClick(@Nullable Function1<DownloadCompleteNode, Unit> OnItemClick) {
        this.mOnItemClick = OnItemClick;
        synchronized(this) {
            // Bit 0x8 appears in no executeBindings mask, because handleClick reads mOnItemClick
            // at click time and no view needs updating.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable DownloadCompleteNode Item) {
        this.mItem = Item;
        synchronized(this) {
            // As with 0x8, this bit only marks the binding as pending; the item itself is read at
            // click time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            // Through mask 0x1080, this bit triggers the three bindMarginEnd calls in
            // executeBindings.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setBodyPart(@Nullable GDBodyPart BodyPart) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is nothing to react to.
        return false;
    }

    @Override
    public final void handleClick(int sourceId , View view) {
        // onItemClick
        Function1<DownloadCompleteNode, Unit> onItemClick = mOnItemClick;
        // onItemClick != null
        boolean onItemClickJavaLangObjectNull = false;
        // item
        DownloadCompleteNode item = mItem;
        // onItemClick.invoke(item)
        Unit onItemClickInvokeItem = null;

        // A null click function drops the click. Otherwise the function receives the current item,
        // which may be null, and its Unit result is discarded.
        onItemClickJavaLangObjectNull = (onItemClick) != (null);
        if (onItemClickJavaLangObjectNull) {
            onItemClickInvokeItem = onItemClick.invoke(item);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a change made during this pass sets a
            // new bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // fileName
        java.lang.String fileName = mFileName;
        // checked
        boolean checked = mChecked;
        // fileTypeInfo
        RequestOptions fileTypeInfo = mFileTypeInfo;
        // workState
        WorkState workState = mWorkState;
        // fileSize
        java.lang.String fileSize = mFileSize;
        // textColor
        int textColor = mTextColor;
        // completed
        boolean completed = mCompleted;
        // payload
        java.lang.Object payload = mPayload;
        // durationText
        java.lang.String durationText = mDurationText;
        // !completed
        boolean progressVisible = false;

        // Entered when checked, completed or a full rebind is pending.
        if ((dirtyFlags & 0x1102L) != 0) {
            if((dirtyFlags & 0x1102L) != 0) {
                if(completed) {
                        // Marks the completed branch as 0x4000 in the local flags copy; the other
                        // branch is marked as 0x2000.
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // progressVisible is computed only under the same mask that later applies it. A
            // checked-only change leaves it false, but that pass also skips the progress views.
            if ((dirtyFlags & 0x1100L) != 0) {
                    // read !completed
                    progressVisible = !completed;
            }
        }
        // the status icon is shown only for a checked item that has completed
        if ((dirtyFlags & 0x1102L) == 0 || !completed) {
            // For example, checked=true and completed=false with flags 0x2: the test holds through
            // !completed, so statusIcon is bound hidden. With completed=true and flags 0x2,
            // checked stays true.
            checked = false;
        }

        // Each group below is written only when its own bit or 0x1000 is set; for example, a
        // fileName change (0x1) rewrites nameText alone.
        if ((dirtyFlags & 0x1001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, fileName);
        }
        if ((dirtyFlags & 0x1080L) != 0) {

            BindingAdapters.bindMarginEnd(this.nameText, textColor);
            BindingAdapters.bindMarginEnd(this.timeText, textColor);
            BindingAdapters.bindMarginEnd(this.statusText, textColor);
        }
        if ((dirtyFlags & 0x1102L) != 0) {

            BindingAdapters.bindVisibleOrGone(this.statusIcon, checked);
        }
        if ((dirtyFlags & 0x1040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, fileSize);
        }
        if ((dirtyFlags & 0x1100L) != 0) {

            // stateIcon gets completed and progressAnimation gets its inverse, so exactly one of
            // the two is passed true.
            BindingAdapters.bindVisibleOrInvisible(this.stateIcon, completed);
            BindingAdapters.bindVisibleOrGone(this.progressAnimation, progressVisible);
        }
        if ((dirtyFlags & 0x1204L) != 0) {

            // Runs again when payload (0x200) or fileTypeInfo (0x4) changes, because both go into
            // one image request for stateIcon.
            BindingAdapters.bindImageRequest(this.stateIcon, payload, fileTypeInfo, null, null);
        }
        if ((dirtyFlags & 0x1400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, durationText);
        }
        if ((dirtyFlags & 0x1020L) != 0) {

            // A static method on the animation view receives the WorkState, which may be null if
            // it was never set.
            com.sina.lib.common.widget.DownloadLottieAnimationView.setDownloadState(this.progressAnimation, workState);
        }
        if ((dirtyFlags & 0x1000L) != 0) {

            // The click target is contentLayout, not the swipeLayout root. It is attached once per
            // full rebind, because the callback never changes.
            BindingAdapters.bindOnClick(this.contentLayout, itemClickCallback, null);
        }
    }
}
