/*
 * Concrete binding for the cell with coverImage. Each setter stores its value, ORs a bit into
 * dirtyFlags under the lock, notifies observers and requests a rebind. executeBindings takes and
 * clears the flags, and ExecuteBindingsExt updates only the views whose mask overlaps them. The
 * bits are 1 sourceId, 2 callback, 4 description, 8 targetId, 0x10 title, 0x20 showFirstView, 0x40
 * showSecondView and 0x80 imageUrl; 0x100 comes from invalidateAll and forces every view update.
 * clickConsumer, attached to adImageView on a full rebind, leads to handleClick, which passes the
 * live ids to the callback.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public class AttachmentStoreMsAdCellBindingImpl extends AttachmentStoreMsAdCellBinding implements ViewConsumer.ViewClickHandler {
    @Nullable
    public static final android.util.SparseIntArray viewIdMap;

    static {
        viewIdMap = new android.util.SparseIntArray();
        // Maps the ids of views without binding expressions to slots 7, 8 and 9, after the seven
        // tagged views in slots 0 to 6.
        viewIdMap.put(R.id.containerTTAd, 7);
        viewIdMap.put(R.id.tvTTFeedAdDesc, 8);
        viewIdMap.put(R.id.useless0, 9);
    }

    @Nullable
    public final ViewConsumer clickConsumer;
    /**
     * Starts as -1 but is overwritten with 0x100 by the constructor's invalidateAll. After that, a
     * value of 0 means no bindings are pending.
     */
    public long dirtyFlags = -1L;

    public AttachmentStoreMsAdCellBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }

    private AttachmentStoreMsAdCellBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 9 is cast to ShapeableImageView and passed as coverImage, and slot 7 becomes
        // rootLayout. The other casts must stay in step with the tag numbers of the layout.
        super(bindingComponent, root, (AppCompatImageView) bindings[6], (ConstraintLayout) bindings[7], (AppCompatImageView) bindings[4], (NativeAdContainer) bindings[0], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (ShapeableImageView) bindings[9]);
        this.adImageView.setTag(null);
        this.logoView.setTag(null);
        this.adContainer.setTag(null);
        this.leftTextView.setTag(null);
        this.rightTextView.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickConsumer = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long pendingFlags;
        synchronized (this) {
            // Copying and clearing inside one synchronized block means a bit set by a concurrent
            // setter either lands in this snapshot or survives for the next pass.
            pendingFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        this.ExecuteBindingsExt(pendingFlags);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits instead of ORing, because 0x100 alone already satisfies
            // every mask in ExecuteBindingsExt.
            this.dirtyFlags = 256L;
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
        // An unmatched id falls through to return false without touching any field or flag.
        if (2 == variableId) {
            this.sourceId = (String) variable;
            synchronized (this) {
                // No view mask includes bit 1, so this marks the change without updating a view.
                // handleClick reads sourceId directly when it runs.
                this.dirtyFlags |= 1L;
            }
            this.notifyPropertyChanged(2);
            this.requestRebind();
        } else if (14 == variableId) {
            // Routed through setCallback, so this path also sets bit 2 and notifies id 14.
            this.setCallback((Function2<String, String, Unit>) variable);
        } else if (68 == variableId) {
            this.description = (String) variable;
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            this.notifyPropertyChanged(68);
            this.requestRebind();
        } else if (55 == variableId) {
            // Bit 8 is likewise outside every view mask. targetId only matters at click time.
            this.targetId = (String) variable;
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            this.notifyPropertyChanged(55);
            this.requestRebind();
        } else if (78 == variableId) {
            this.title = (String) variable;
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            this.notifyPropertyChanged(78);
            this.requestRebind();
        } else if (62 == variableId) {
            this.showFirstView = (Boolean) variable;
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            this.notifyPropertyChanged(62);
            this.requestRebind();
        } else if (61 == variableId) {
            this.showSecondView = (Boolean) variable;
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            this.notifyPropertyChanged(61);
            this.requestRebind();
        } else if (34 == variableId) {
            this.imageUrl = (String) variable;
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            this.notifyPropertyChanged(34);
            this.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setCallback(@Nullable Function2<String, String, Unit> callback) {
        this.callback = callback;
        synchronized (this) {
            this.dirtyFlags |= 2L;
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
            // The flag defaults to false, so a null showFirstView is treated the same as false.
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
            BindingAdapters.bindOnClick(this.adImageView, this.clickConsumer, null);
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
        // The fields are read at click time, so the most recently set values are used even if no
        // rebind has run since. A null callback makes the click do nothing.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {


            callback.invoke(sourceId, targetId);
        }
    }

}
