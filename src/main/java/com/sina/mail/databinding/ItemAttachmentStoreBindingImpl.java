/*
 * Binds one attachment-store row inside a swipe layout: icon image, selection check, collected
 * mark, download state and mask, file name, size, time and an optional section title. Setters and
 * setVariable store a value, set its bit in dirtyFlags under a lock and request a rebind.
 * executeBindings later snapshots and clears those bits, then updates only the views whose masks
 * match. Bit 0x2000, set by invalidateAll from the constructor, is part of every mask, so the
 * first pass runs every block. Taps on the inner layout reach handleClick through clickConsumer,
 * which passes the current attachment to the click callback.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.sina.lib.common.widget.DownloadLottieAnimationView;
import com.sina.lib.common.widget.SwipeLayout;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;
import app.paging.state.WorkState;
import attachment.AttachmentModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public class ItemAttachmentStoreBindingImpl extends ItemAttachmentStoreBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Given to mapBindings so the views with these two ids get fixed slots in the mapped-views
     * array. It is filled once, in the static block below.
     */
    @Nullable
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    
    /**
     * Inner layout from slot 1; it is the view that receives the click listener.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Single listener object with callback id 1; handleClick ignores the id because the row has
     * only this one click target.
     */
    @Nullable
    public final ViewConsumer clickConsumer;

    // the views with binding expressions besides the root and the row
    @NonNull
    public final ShapeableImageView icon;
    @NonNull
    public final AppCompatImageView checkIcon;
    @NonNull
    public final AppCompatImageView markIcon;
    @NonNull
    public final View markBackground;
    @NonNull
    public final DownloadLottieAnimationView downloadView;
    @NonNull
    public final AppCompatTextView timeTitleText;
    @NonNull
    public final AppCompatTextView sizeText;
    @NonNull
    public final AppCompatTextView indexText;
    @NonNull
    public final AppCompatTextView timeText;
    @NonNull
    public final View downloadMask;

    // variables of this row that the superclass does not hold
    public boolean checkable;
    /**
     * Starts true, so until id 35 is set the check icon follows checkable alone and the download
     * mask stays hidden.
     */
    public boolean enabled = true;

    // bit flags of the variables that still have to be bound
    public long dirtyFlags = -1L;

    static {
        // Slots 12 and 13 lie past 11, the highest slot the constructor reads, which is why the
        // public constructor sizes the array at 14.
        VIEW_INDEXES.put(R.id.line2, 12);
        VIEW_INDEXES.put(R.id.iv_more, 13);
    }

    /**
     * Finds the 14 views under root through mapBindings, using VIEW_INDEXES for the two slots
     * looked up by id, then hands the array to the private constructor.
     */
    public ItemAttachmentStoreBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, VIEW_INDEXES));
    }
    /**
     * Slot 0 is the SwipeLayout passed to the superclass, slot 1 the inner ConstraintLayout and
     * slots 2 to 11 the bound views; each cast throws ClassCastException if the layout puts
     * another view type in that slot.
     */
    private ItemAttachmentStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SwipeLayout) bindings[0]);
        this.icon = (ShapeableImageView) bindings[2];
        this.checkIcon = (AppCompatImageView) bindings[5];
        this.markIcon = (AppCompatImageView) bindings[9];
        this.markBackground = (View) bindings[8];
        this.downloadView = (DownloadLottieAnimationView) bindings[4];
        this.timeTitleText = (AppCompatTextView) bindings[10];
        this.sizeText = (AppCompatTextView) bindings[7];
        this.indexText = (AppCompatTextView) bindings[6];
        this.timeText = (AppCompatTextView) bindings[11];
        this.downloadMask = (View) bindings[3];
        // Clears each mapped view's tag once the view is held in a field.
        this.icon.setTag(null);
        this.checkIcon.setTag(null);
        this.markIcon.setTag(null);
        this.markBackground.setTag(null);
        this.downloadView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.swipeMessageItem.setTag(null);
        this.timeTitleText.setTag(null);
        this.sizeText.setTag(null);
        this.indexText.setTag(null);
        this.timeText.setTag(null);
        this.downloadMask.setTag(null);
        // Tags the root with this binding so the binding can later be found from the root view.
        setRootTag(root);
        // listeners
        clickConsumer = new ViewConsumer(this, 1);
        // Replaces the -1 start value with 0x2000 and schedules the first pass, which therefore
        // binds every view.
        invalidateAll();
    }

    /**
     * Assigns rather than ors 0x2000; dropping pending single bits loses nothing because every
     * block in executeBindings also tests 0x2000.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    /**
     * Reads dirtyFlags under the same lock as the setters; executeBindings zeroes it as its first
     * step, so this turns false once a pass has begun.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every change, so no observed-field change causes a rebind from here.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for an id not listed, telling the caller this binding ignores it. A value of
     * the wrong type throws ClassCastException, and null for id 41 or 35 throws
     * NullPointerException when unboxed into the boolean fields.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids are the ones AttachmentStoreAdapter sets; each sets its variable's dirty bit.
        boolean variableSet = true;
        if (41 == variableId) {
            this.checkable = (Boolean) variable;
            markDirty(0x2L, 41);
        }
        else if (30 == variableId) {
            this.mImgOptions = (RequestOptions) variable;
            markDirty(0x4L, 30);
        }
        else if (10 == variableId) {
            // Ids 10, 5 and 65 go through the public setters, so setVariable and a direct setter
            // call mark the same bit.
            setOnItemClick((Function1<AttachmentModel, Unit>) variable);
        }
        else if (3 == variableId) {
            this.mAttachmentType = (String) variable;
            markDirty(0x10L, 3);
        }
        else if (47 == variableId) {
            this.mFileName = (String) variable;
            markDirty(0x40L, 47);
        }
        else if (24 == variableId) {
            this.mFileSize = (String) variable;
            markDirty(0x80L, 24);
        }
        else if (5 == variableId) {
            setAttachment((AttachmentModel) variable);
        }
        else if (65 == variableId) {
            setProgress((Integer) variable);
        }
        else if (35 == variableId) {
            this.enabled = (Boolean) variable;
            markDirty(0x400L, 35);
        }
        else if (70 == variableId) {
            // Kept as Object with no cast; bit 0x800 makes the next pass reload the icon image
            // from it.
            this.mIcon = variable;
            markDirty(0x800L, 70);
        }
        else if (71 == variableId) {
            this.mDate = (String) variable;
            markDirty(0x1000L, 71);
        }
        else if (39 == variableId) {
            // Ids 39, 72 and 20 only store their value; they set no dirty bit and request no
            // rebind.
            this.mVideo = (Boolean) variable;
        }
        else if (72 == variableId) {
            this.mExpireText = (String) variable;
        }
        else if (34 == variableId) {
            // Shares bit 0x100 with setAttachment, so a change of either refreshes the mark and
            // download views.
            this.mCached = (Boolean) variable;
            markDirty(0x100L, 34);
        }
        else if (20 == variableId) {
            this.mViewHolder = (WorkState) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Or-ing under the lock keeps bits set from different threads. Observers of the property id
     * are notified, and requestRebind schedules executeBindings, so setters called before the pass
     * runs are bound together.
     */
    private void markDirty(long bit, int propertyId) {
        synchronized(this) {
            dirtyFlags |= bit;
        }
        notifyPropertyChanged(propertyId);
        super.requestRebind();
    }

    /**
     * No block in executeBindings tests 0x8; handleClick reads mOnItemClick at tap time, so a new
     * callback takes effect on the next tap.
     */
    @Override
    public void setOnItemClick(@Nullable Function1<AttachmentModel, Unit> clickAction) {
        this.mOnItemClick = clickAction;
        markDirty(0x8L, 10);
    }
    /**
     * Bit 0x100 makes the next pass reread getCollected and getCached for the mark and download
     * views.
     */
    @Override
    public void setAttachment(@Nullable AttachmentModel attachment) {
        this.mAttachment = attachment;
        markDirty(0x100L, 5);
    }
    /**
     * Bit 0x200 makes the next pass reapply the end margin of indexText.
     */
    @Override
    public void setProgress(@Nullable Integer position) {
        this.mProgress = position;
        markDirty(0x200L, 65);
    }

    @Override
    public final void executeBindings() {
        // Copies and zeroes dirtyFlags under the lock and then works only on the local copy, so
        // bits set by a setter during the pass stay for the next pass.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Every field is read once into a local, so a setter running meanwhile cannot change a
        // value halfway through the pass.
        boolean checkable = this.checkable;
        RequestOptions requestOptions = this.mImgOptions;
        String timeTitle = this.mAttachmentType;
        String size = this.mFileSize;
        AttachmentModel attachment = this.mAttachment;
        Integer position = this.mProgress;
        boolean enabled = this.enabled;
        Object model = this.mIcon;
        String time = this.mDate;
        // 0x2010 is the full bit plus the type bit (id 3); the code then adds 0x8000 or 0x4000 to
        // the local copy to record whether timeTitle is non-null.
        long timeTitleChanged = dirtyFlags & 0x2010L;
        boolean timeTitleNotEmpty = true;
        boolean timeTitleNotNull;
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
        boolean cached;
        if ((dirtyFlags & 0x2100L) != 0L) {
            // A null attachment gives no mark; a cached (downloaded) one hides the download view.
            showMark = attachment != null && attachment.getCollected();
            cached = attachment != null && attachment.getCached();
        } else {
            showMark = false;
            cached = false;
        }
        // 0x2402 covers checkable (0x2), enabled (0x400) and the full bit; 0x20000 or 0x10000
        // record the enabled value in the local copy, and notEnabled is computed only when the
        // enabled bit or the full bit is set.
        long enabledChanged = dirtyFlags & 0x2402L;
        boolean notEnabled;
        if (enabledChanged != 0L) {
            if (enabledChanged != 0L) {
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
        // timeTitleNotEmpty stays true only if 0x8000 was added above and the text has length
        // above 0. A title of "" adds 0x8000 but has length 0, so the view is hidden; null adds
        // 0x4000 instead and is hidden as well.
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
        // The check icon shows only when enabled and checkable are both true; with enabled false
        // and checkable true it is gone.
        boolean showCheck = checkDirty != 0L ? (enabled ? checkable : false) : false;
        // 0x2804 is the icon model (0x800), the image options (0x4) or the full bit, so a change
        // to either value reloads the image.
        if ((dirtyFlags & 0x2804L) != 0L) {
            BindingAdapters.bindImageRequest(this.icon, model, requestOptions, null, null);
        }
        if (checkDirty != 0L) {
            BindingAdapters.bindVisibleOrGone(this.checkIcon, showCheck);
        }
        if ((dirtyFlags & 0x2100L) != 0L) {
            BindingAdapters.bindVisibleOrGone(this.markIcon, showMark);
            BindingAdapters.bindVisibleOrGone(this.markBackground, showMark);
            // The download view shows when the attachment is not cached or the row is disabled; a
            // null attachment counts as not cached, so it shows.
            BindingAdapters.bindVisibleOrGone(this.downloadView, !cached || !enabled);
        }
        if ((dirtyFlags & 0x2400L) != 0L) {
            // Runs after bindDownload and gives downloadView the same value: it shows while
            // disabled or uncached. The mask shows only while disabled.
            BindingAdapters.bindVisibleOrGone(this.downloadView, notEnabled || attachment == null || !attachment.getCached());
            BindingAdapters.bindVisibleOrGone(this.downloadMask, notEnabled);
        }
        // The listener is attached only on a full pass; because handleClick reads its values at
        // tap time, later setter calls need no reattachment.
        if ((dirtyFlags & 0x2000L) != 0L) {
            BindingAdapters.bindOnClick(this.rootLayout, clickConsumer, null);
        }
        // Visibility and text of the section title are updated together whenever the type value
        // changes.
        if (timeTitleDirty != 0L) {
            BindingAdapters.bindVisibleOrGone(this.timeTitleText, showTimeTitle);
            TextViewBindingAdapter.setText(this.timeTitleText, timeTitle);
        }
        // indexText shows mFileName, which is set through id 47 with bit 0x40.
        if ((dirtyFlags & 0x2040L) != 0L) {
            TextViewBindingAdapter.setText(this.indexText, this.mFileName);
        }
        if ((dirtyFlags & 0x2080L) != 0L) {
            TextViewBindingAdapter.setText(this.sizeText, size);
        }
        if ((dirtyFlags & 0x2200L) != 0L) {
            // progress is the row's end margin (wider in edit mode)
            if (position != null) {
                BindingAdapters.bindMarginEnd(this.indexText, position);
            }
        }
        // 0x3000 is the date bit (id 71) plus the full bit.
        if (timeChanged != 0L) {
            TextViewBindingAdapter.setText(this.timeText, time);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void handleClick(int callbackId, View view) {
        // localize variables for thread safety
        Function1<AttachmentModel, Unit> clickAction = this.mOnItemClick;
        // Both fields are read at tap time; a null callback makes the tap do nothing, while a null
        // attachment is still passed on to the callback.
        AttachmentModel attachment = this.mAttachment;
        if (clickAction != null) {
            clickAction.invoke(attachment);
        }
    }
}
