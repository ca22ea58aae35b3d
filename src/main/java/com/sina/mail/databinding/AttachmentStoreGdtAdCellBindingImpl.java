/*
 * Concrete ad cell binding. setVariable and setCallback store each value, OR that variable's bit
 * into mDirtyFlags and request a rebind. executeBindings later swaps the flags for zero under the
 * lock and passes the snapshot to ExecuteBindingsExt, which updates only the views whose masks
 * overlap it. The bits are 1 sourceId, 2 callback, 4 description, 8 targetId, 0x10 title, 0x20
 * showFirstView, 0x40 showSecondView and 0x80 imageUrl. Bit 0x100 is set by invalidateAll and is
 * part of every view mask. The ViewConsumer built in the constructor is attached to adImageView on
 * a full rebind, and handleClick reads the ids and the callback at click time.
 */
package com.sina.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.adapter.BindingAdapters;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public class AttachmentStoreGdtAdCellBindingImpl extends AttachmentStoreGdtAdCellBinding implements ViewConsumer.ViewClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no binding expression get slots 7 to 9 of the mapped array,
        // after the tagged views in slots 0 to 6. Slot 7 becomes rootLayout.
        sViewsWithIds.put(R.id.containerTTAd, 7);
        sViewsWithIds.put(R.id.tvTTFeedAdDesc, 8);
        sViewsWithIds.put(R.id.useless0, 9);
    }

    @Nullable
    public final ViewConsumer mboundView1;
    /**
     * Holds one bit per pending change. It is -1 only until the constructor's invalidateAll sets
     * it to 0x100.
     */
    public long mDirtyFlags = -1L;

    public AttachmentStoreGdtAdCellBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private AttachmentStoreGdtAdCellBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 6 is adImageView, slot 0 is adContainer
        // and slot 1 is descriptionView. A layout change that renumbers the tags must be matched
        // here.
        super(bindingComponent, root, (AppCompatImageView) bindings[6], (ConstraintLayout) bindings[7], (AppCompatImageView) bindings[4], (NativeAdContainer) bindings[0], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3]);
        this.adImageView.setTag(null);
        this.logoView.setTag(null);
        this.adContainer.setTag(null);
        this.leftTextView.setTag(null);
        this.rightTextView.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.mboundView1 = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the reset happen under the same lock. A setter that ORs a bit while
            // the views are being updated therefore leaves that bit for the next pass instead of
            // losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        this.ExecuteBindingsExt(dirtyFlags);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting only the 0x100 bit is enough for a full refresh, because every mask in
            // ExecuteBindingsExt includes it.
            this.mDirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each branch follows the same order: store the value, mark its bit under the lock, notify
        // observers of that id, then request a rebind.
        if (2 == variableId) {
            this.sourceId = (String) variable;
            synchronized (this) {
                // Bit 1 appears in no view mask, so a new sourceId updates no view. The value is
                // only read when handleClick runs.
                this.mDirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(2);
            this.requestRebind();
        } else if (14 == variableId) {
            // Delegates to setCallback, so the callback gets bit 2 the same way whether it arrives
            // through id 14 or a direct setCallback call.
            this.setCallback((Function2<String, String, Unit>) variable);
        } else if (68 == variableId) {
            this.description = (String) variable;
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            this.notifyPropertyChanged(68);
            this.requestRebind();
        } else if (55 == variableId) {
            this.targetId = (String) variable;
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            this.notifyPropertyChanged(55);
            this.requestRebind();
        } else if (78 == variableId) {
            this.title = (String) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            this.notifyPropertyChanged(78);
            this.requestRebind();
        } else if (62 == variableId) {
            this.showFirstView = (Boolean) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            this.notifyPropertyChanged(62);
            this.requestRebind();
        } else if (61 == variableId) {
            this.showSecondView = (Boolean) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            this.notifyPropertyChanged(61);
            this.requestRebind();
        } else if (34 == variableId) {
            this.imageUrl = (String) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            this.notifyPropertyChanged(34);
            this.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setCallback(@Nullable Function2<String, String, Unit> Callback) {
        this.callback = Callback;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    private void ExecuteBindingsExt(long dirtyFlags) {
        // field declaration
        boolean showSecondView_flag = false;
        boolean showFirstView_flag = false;
        // field initial value
        String title = this.title;
        String description = this.description;
        Boolean showFirstView = this.showFirstView;
        Boolean showSecondView = this.showSecondView;
        String imageUrl = this.imageUrl;
        // flag mapped variables
        long flag = (dirtyFlags & 0x104L);
        long flagCheckBoxLogoImg = (dirtyFlags & 0x110L);
        long flagCheckBoxHideLogo = (dirtyFlags & 0x120L);
        if (flagCheckBoxHideLogo != 0) {
            // A null Boolean leaves the flag false, so a showFirstView of null reaches
            // bindVisibleOrGone the same as false.
            if (showFirstView != null) {
                showFirstView_flag = showFirstView.booleanValue();
            }
        }
        long flagCheckBoxHideText = (dirtyFlags & 0x140L);
        if (flagCheckBoxHideText != 0) {
            if (showSecondView != null) {
                showSecondView_flag = showSecondView.booleanValue();
            }
        }
        long flagImageUrl = (dirtyFlags & 0x180L);
        // batch execution
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.bindOnClick(this.adImageView, mboundView1, null);
        }
        if (flagImageUrl != 0) {
            app.binding.BindingAdapters.loadImage(this.logoView, imageUrl);
        }
        if (flagCheckBoxHideLogo != 0) {
            BindingAdapters.bindVisibleOrGone(this.leftTextView, showFirstView_flag);
        }
        if (flagCheckBoxHideText != 0) {
            BindingAdapters.bindVisibleOrGone(this.rightTextView, showSecondView_flag);
        }
        if (flag != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, description);
        }
        if (flagCheckBoxLogoImg != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public final void handleClick(int sourceView, View callbackArg_0) {
        String targetId = this.targetId;
        Function2<String, String, Unit> callback = this.callback;
        String sourceId = this.sourceId;
        boolean callbackJavaLangObjectNull = false;
        // Without a callback the click is ignored. Otherwise the callback receives the current
        // sourceId and targetId, either of which may be null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.invoke(sourceId, targetId);
        }
    }

}
