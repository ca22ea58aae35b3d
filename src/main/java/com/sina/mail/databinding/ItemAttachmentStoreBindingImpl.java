package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.sina.mail.core.Attachment;
import com.sina.mail.core.transfer.download.DownloadInfo2;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;
import com.sina.mail.newcore.attachment.AttachmentItem;

import binding.BindingAdapters;
import binding.DownloadBindingAdapter;
import event.MessageEvent;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Data-binding implementation for an attachment row. Each bound variable owns one bit in
 * dirtyFlags, and executeBindings updates only the views whose bits are set.
 */
public class ItemAttachmentStoreBindingImpl extends ItemAttachmentStoreBinding implements ViewConsumer.ClickListener {

    /**
     * Gives views that have no binding expressions array slots 12 and 13, so mapBindings fills
     * those slots as well.
     */
    @Nullable
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    
    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final ViewConsumer clickConsumer;

    // bit flags of the variables that still have to be bound
    public long dirtyFlags = -1L;

    static {
        VIEW_INDEXES.put(R.id.line2, 12);
        VIEW_INDEXES.put(R.id.iv_more, 13);
    }

    public ItemAttachmentStoreBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 14 is the size of the bindings array; every index read by the private constructor must
        // be below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, VIEW_INDEXES));
    }
    /**
     * Each bindings index must hold the view type it is cast to, otherwise construction throws
     * ClassCastException.
     */
    private ItemAttachmentStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[12]
            , (com.sina.lib.common.widget.DownloadLottieAnimationView) bindings[4]
            , (com.sina.lib.common.widget.SwipeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.view.View) bindings[3]
            );
        // Clears the marker tags that mapBindings used to find the bound views.
        this.icon.setTag(null);
        this.checkIcon.setTag(null);
        this.markIcon.setTag(null);
        this.markBackground.setTag(null);
        this.downloadView.setTag(null);
        // Slot 1 is kept in this class rather than passed to the superclass.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.swipeLayout.setTag(null);
        this.timeTitleText.setTag(null);
        this.sizeText.setTag(null);
        this.indexText.setTag(null);
        this.timeText.setTag(null);
        this.downloadMask.setTag(null);
        setRootTag(root);
        // listeners
        clickConsumer = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2000 is the full-rebind bit. Every mask tested in executeBindings includes it,
                // so setting it refreshes every view.
                dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (49 == variableId) {
            this.iconUrl = (String) variable;
        }
        else if (41 == variableId) {
            this.checkable = (Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(41);
            super.requestRebind();
        }
        else if (33 == variableId) {
            this.requestOptions = (RequestOptions) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(33);
            super.requestRebind();
        }
        else if (10 == variableId) {
            setClickAction((Function1<AttachmentItem, Unit>) variable);
        }
        else if (3 == variableId) {
            this.timeTitle = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else if (21 == variableId) {
            MessageEvent event = (MessageEvent) variable;
        }
        else if (77 == variableId) {
            this.caption = (String) variable;
        }
        else if (26 == variableId) {
            this.size = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(26);
            super.requestRebind();
        }
        else if (5 == variableId) {
            setAttachment((AttachmentItem) variable);
        }
        else if (65 == variableId) {
            // A null value throws NullPointerException when it is unboxed to int.
            setPosition((Integer) variable);
        }
        else if (35 == variableId) {
            this.enabled = (Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            notifyPropertyChanged(35);
            super.requestRebind();
        }
        else if (75 == variableId) {
            this.model = variable;
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            notifyPropertyChanged(75);
            super.requestRebind();
        }
        else if (76 == variableId) {
            this.time = (String) variable;
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            notifyPropertyChanged(76);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickAction(@Nullable Function1<AttachmentItem, Unit> clickAction) {
        this.clickAction = clickAction;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setAttachment(@Nullable AttachmentItem attachment) {
        this.attachment = attachment;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPosition(int position) {
        this.position = position;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under one lock. A setter that runs during the pass sets a
        // fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Copies the fields to locals so the whole pass sees one consistent set of values.
        boolean checkable = this.checkable;
        RequestOptions requestOptions = this.requestOptions;
        String timeTitle = this.timeTitle;
        String size = this.size;
        AttachmentItem attachment = this.attachment;
        int position = this.position;
        boolean enabled = this.enabled;
        Object model = this.model;
        String time = this.time;
        long timeTitleChanged = dirtyFlags & 0x2010L;
        boolean timeTitleNotEmpty = true;
        boolean timeTitleNotNull;
        // 0x8000 means timeTitle is non-null and 0x4000 means it is null. The length check only
        // runs with 0x8000 set. Example: null or "" hides the title; a non-empty string shows it.
        if (timeTitleChanged != 0L) {
            timeTitleNotNull = timeTitle != null;
            if (timeTitleChanged != 0L) {
                if (timeTitleNotNull) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            timeTitleNotNull = false;
        }
        boolean showMark;
        DownloadInfo2 downloadInfo;
        long attachmentSize;
        if ((dirtyFlags & 0x2100L) != 0L) {
            Attachment item;
            // A null attachment, or a null inner item, gives no mark, no download info and size 0.
            if (attachment != null) {
                showMark = attachment.showMark;
                downloadInfo = attachment.downloadInfo;
                item = attachment.attachment;
            } else {
                showMark = false;
                item = null;
                downloadInfo = null;
            }
            attachmentSize = item != null ? item.getSize() : 0L;
        } else {
            attachmentSize = 0L;
            showMark = false;
            downloadInfo = null;
        }
        long enabledChanged = dirtyFlags & 0x2402L;
        boolean notEnabled;
        if (enabledChanged != 0L) {
            if (enabledChanged != 0L) {
                // Only enabled and the full-rebind bit decide notEnabled. A change to checkable
                // alone leaves it false, but that value is only used under mask 0x2400.
                dirtyFlags |= enabled ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x2400L) != 0L) {
                notEnabled = !enabled;
            } else {
                notEnabled = false;
            }
        } else {
            notEnabled = false;
        }
        long timeChanged = dirtyFlags & 0x3000L;
        if ((dirtyFlags & 0x8000L) == 0L || (timeTitle != null ? timeTitle.length() : 0) <= 0) {
            timeTitleNotEmpty = false;
        }
        long timeTitleDirty = dirtyFlags & 0x2010L;
        boolean showTimeTitle;
        if (timeTitleDirty != 0L) {
            showTimeTitle = timeTitleNotNull ? timeTitleNotEmpty : false;
        } else {
            showTimeTitle = false;
        }
        long checkDirty = dirtyFlags & 0x2402L;
        // The check icon shows only when the row is both enabled and checkable.
        boolean showCheck = checkDirty != 0L ? (enabled ? checkable : false) : false;
        if ((dirtyFlags & 0x2804L) != 0L) {
            // Reloads the icon from model with requestOptions when either of them changes.
            BindingAdapters.ViewBindingAdapter.loadImage(this.icon, model, requestOptions, null, null);
        }
        if (checkDirty != 0L) {
            BindingAdapters.ViewBindingAdapter.setVisible(this.checkIcon, showCheck);
        }
        if ((dirtyFlags & 0x2100L) != 0L) {
            BindingAdapters.ViewBindingAdapter.setVisible(this.markIcon, showMark);
            BindingAdapters.ViewBindingAdapter.setVisible(this.markBackground, showMark);
            DownloadBindingAdapter.bindDownload(this.downloadView, downloadInfo, attachmentSize);
        }
        if ((dirtyFlags & 0x2400L) != 0L) {
            // Runs after bindDownload, so if both set downloadView's visibility, this one takes
            // effect. The view and the mask show only while disabled.
            BindingAdapters.ViewBindingAdapter.setVisible(this.downloadView, notEnabled);
            BindingAdapters.ViewBindingAdapter.setVisible(this.downloadMask, notEnabled);
        }
        if ((dirtyFlags & 0x2000L) != 0L) {
            // The listener is attached only on a full rebind, because clickConsumer never changes.
            BindingAdapters.ViewBindingAdapter.setOnClick(this.rootLayout, clickConsumer, null);
        }
        if (timeTitleDirty != 0L) {
            BindingAdapters.ViewBindingAdapter.setVisible(this.timeTitleText, showTimeTitle);
            TextViewBindingAdapter.setText(this.timeTitleText, timeTitle);
        }
        if ((dirtyFlags & 0x2080L) != 0L) {
            TextViewBindingAdapter.setText(this.sizeText, size);
        }
        if ((dirtyFlags & 0x2200L) != 0L) {
            BindingAdapters.bindPosition(position, this.indexText);
        }
        if (timeChanged != 0L) {
            TextViewBindingAdapter.setText(this.timeText, time);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int callbackId) {
        // localize variables for thread safety
        Function1<AttachmentItem, Unit> clickAction = this.clickAction;
        // Both fields are read once. A null action ignores the click, and a null attachment is
        // passed on as it is.
        AttachmentItem attachment = this.attachment;
        if (clickAction != null) {
            clickAction.invoke(attachment);
        }
    }
}
