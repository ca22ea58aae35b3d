/*
 * Implements the ad cell binding: the constructor maps the inflated tree into a 12-slot array,
 * stores the views, creates one click listener and schedules a full pass. setVariable stores a
 * value by its variable id, sets that value's dirty bit and requests a rebind; executeBindings
 * later takes and clears the dirty bits under the lock and updates only the views whose inputs
 * changed. Clicks reach handleClick, which calls clickHandler with primaryText and secondaryText.
 * The dirty bits are shared state guarded by synchronizing on this.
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

import app.binding.adapter.BindingAdapters;

import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public class MessageBdAdCellBindingImpl extends MessageBdAdCellBinding implements ViewConsumer.ViewClickHandler {

    @NonNull
    public final FrameLayout rootFrame;
    /**
     * Gives mapBindings a fixed slot, 7 to 11, for each of these ids; the private constructor
     * reads those views back from exactly those slots.
     */
    @Nullable
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.nativeAdContainer, 7);
        viewIds.put(R.id.containerTTAd, 8);
        viewIds.put(R.id.tvTTFeedAdDesc, 9);
        viewIds.put(R.id.ivTTFeedAdVideo, 10);
        viewIds.put(R.id.useless0, 11);

    }

    /**
     * One listener, created with this as its handler and source id 1, kept for the binding's
     * lifetime.
     */
    @Nullable
    public final ViewConsumer clickListener;

    public MessageBdAdCellBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // 12 is the size of the bindings array, one slot for each index 0 to 11 that the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    private MessageBdAdCellBindingImpl(Object bindingComponent, View root, Object[] bindings) {
        // Slot order is set by mapBindings, not by parameter order: e.g. slot 10 goes in as the
        // adContainer argument and slot 6 as logoImage.
        super(bindingComponent, root, (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[4], (FrameLayout) bindings[10], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3]);
        final ConstraintLayout containerTTAd = (ConstraintLayout) bindings[8];
        final NativeAdContainer nativeAdContainer = (NativeAdContainer) bindings[7];
        final AppCompatTextView tvTTFeedAdDesc = (AppCompatTextView) bindings[9];
        final ShapeableImageView useless0 = (ShapeableImageView) bindings[11];
        this.logoImage.setTag(null);
        this.closeButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.firstBadge.setTag(null);
        this.secondBadge.setTag(null);
        this.titleLabel.setTag(null);
        this.descLabel.setTag(null);
        // setRootTag records this binding on the root view; clickListener is created before
        // invalidateAll so it exists when the first pass, triggered by bit 0x100, attaches it to
        // logoImage.
        setRootTag(root);
        // listeners
        clickListener = new ViewConsumer(this, 1);
        // invalidate target for updates
        invalidateAll();
    }

    /**
     * True while any dirty bit is set, that is between a setVariable or invalidateAll and the next
     * executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x100 is the bit with no variable behind it in the flag mapping; setting it
                // alone still runs the click wiring and every view update, because each mask in
                // executeBindings includes 0x100, e.g. 0x100 & 0x104 is non-zero.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Unknown ids return false so the caller can tell the variable does not belong to this layout;
     * a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every branch follows the same steps: store the field, OR in its bit under the lock,
            // notify observers of that property id, then request a rebind; e.g. the title branch
            // sets 0x4, so the next pass updates titleLabel through mask 0x104.
            if (2 == variableId) {
                this.primaryText = (String) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(2);
                super.requestRebind();
            }
            else if (14 == variableId) {
                // clickHandler, primaryText and secondaryText get dirty bits, but no mask in
                // executeBindings tests 0x1, 0x2 or 0x8; handleClick reads these fields when a
                // click happens.
                this.clickHandler = (Function2<String, String, Unit>) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(14);
                super.requestRebind();
            }
            else if (68 == variableId) {
                this.title = (String) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                notifyPropertyChanged(68);
                super.requestRebind();
            }
            else if (55 == variableId) {
                this.secondaryText = (String) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                notifyPropertyChanged(55);
                super.requestRebind();
            }
            else if (78 == variableId) {
                this.description = (String) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                notifyPropertyChanged(78);
                super.requestRebind();
            }
            else if (62 == variableId) {
                this.firstBadgeVisible = (Boolean) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                notifyPropertyChanged(62);
                super.requestRebind();
            }
            else if (61 == variableId) {
                this.secondBadgeVisible = (Boolean) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                notifyPropertyChanged(61);
                super.requestRebind();
            }
            else if (34 == variableId) {
                this.imageUrl = (String) variable;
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is no field change to react to.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared in one locked step, so a setVariable during the pass
            // marks work for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.String description = this.description;
        java.lang.Boolean firstBadgeVisible = this.firstBadgeVisible;
        java.lang.Boolean secondBadgeVisible = this.secondBadgeVisible;
        java.lang.String imageUrl = this.imageUrl;

        // Each mask pairs a variable's own bit with 0x100, so a view updates when its variable
        // changed or after invalidateAll; e.g. flags 0x10 give descriptionDirty 0x10 and only
        // descLabel changes.
        long titleDirty = 0x104L & dirtyFlags;
        long descriptionDirty = 0x110L & dirtyFlags;
        long firstBadgeDirty = 0x120L & dirtyFlags;
        boolean valfirstBadgeVisible = false;
        if (firstBadgeDirty != 0) {

            // A null Boolean counts as false, so an unset flag passes false to bindVisibleOrGone.
            valfirstBadgeVisible = firstBadgeVisible != null ? firstBadgeVisible : false;
        }
        long secondBadgeDirty = 0x140L & dirtyFlags;
        boolean valsecondBadgeVisible = false;
        if (secondBadgeDirty != 0) {

            valsecondBadgeVisible = secondBadgeVisible != null ? secondBadgeVisible : false;
        }
        long imageUrlDirty = 0x180L & dirtyFlags;

        if ((dirtyFlags & 0x100L) != 0) {
            // Wired only on a full pass, since the listener object never changes after
            // construction.
            BindingAdapters.bindOnClick(this.logoImage, clickListener, null);
        }

        if (imageUrlDirty != 0) {

            // imageUrl goes to the view stored as closeButton, which the constructor took from
            // slot 4 of the bindings array.
            BindingAdapters.bindImage(this.closeButton, imageUrl, null, null);
        }
        if (firstBadgeDirty != 0) {

            BindingAdapters.bindVisibleOrGone(this.firstBadge, valfirstBadgeVisible);
        }
        if (secondBadgeDirty != 0) {

            BindingAdapters.bindVisibleOrGone(this.secondBadge, valsecondBadgeVisible);
        }
        if (titleDirty != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current text.
            TextViewBindingAdapter.setText(this.titleLabel, title);
        }
        if (descriptionDirty != 0) {

            TextViewBindingAdapter.setText(this.descLabel, description);
        }

    }
    // Listener For Binding
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Binding Expression : (clickHandler != null) ? clickHandler.invoke(primaryText, secondaryText) : null
        // localize variables for thread safety
        java.lang.String secondaryText = this.secondaryText;
        Function2<String, String, Unit> clickHandler = this.clickHandler;
        java.lang.String primaryText = this.primaryText;
        boolean hasClickHandler = false;


        // With no handler set the click is ignored; both strings may be null and are passed on as
        // they are.
        hasClickHandler = (clickHandler) != (null);
        if (hasClickHandler) {


            clickHandler.invoke(primaryText, secondaryText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): primaryText
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): title
        flag 3 (0x8L): secondaryText
        flag 4 (0x10L): description
        flag 5 (0x20L): firstBadgeVisible
        flag 6 (0x40L): secondBadgeVisible
        flag 7 (0x80L): imageUrl
        flag 8 (0x100L): null
    flag mapping end*/
}
