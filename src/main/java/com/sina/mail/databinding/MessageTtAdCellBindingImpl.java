/*
 * Binds a feed ad cell's four views to string variables and sends a click on the icon view to a
 * two-argument listener. Each setter stores its value, sets one bit in dirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits and updates only the views whose mask
 * matches. The listener, mPsId and mAdKey feed no view; handleClick reads them when the click
 * happens, so it uses whatever values they hold at that moment.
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

import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MessageTtAdCellBindingImpl extends MessageTtAdCellBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Gives the views with ids tvTTFeedAdDesc and tvTTFeedAdFlag slots 5 and 6 of the seven-slot
     * array that mapBindings fills. The constructor reads slots 0 to 4 for the root and the four
     * bound views.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.tvTTFeedAdDesc, 5);
        viewIdMap.put(R.id.tvTTFeedAdFlag, 6);
    }

    /**
     * There is one bit per input: 0x1 listener, 0x2 source, 0x4 psId, 0x8 description, 0x10 image
     * URL, 0x20 ad key and 0x40 full invalidation. It starts at -1, and the constructor's
     * invalidateAll then replaces it with 0x40.
     */
    public long dirtyFlags = -1L;

    @Nullable
    public final com.sina.lib.common.util.ViewConsumer viewConsumer;

    // the views with binding expressions besides the root
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final AppCompatTextView bodyView;

    public MessageTtAdCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the slot count of the bindings array, one more than the highest index in
        // viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private MessageTtAdCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0]);
        this.iconView = (AppCompatImageView) bindings[4];
        this.imageView = (AppCompatImageView) bindings[1];
        this.titleView = (AppCompatTextView) bindings[3];
        this.bodyView = (AppCompatTextView) bindings[2];
        // mapBindings has already located these views through their tags, so the tags are cleared
        // here.
        this.iconView.setTag(null);
        this.containerLayout.setTag(null);
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.bodyView.setTag(null);
        setRootTag(root);
        // The 1 is the source id passed back to handleClick, which does not read it.
        viewConsumer = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than ORing them in. Because 0x40 is in every mask
                // in executeBindings, the next pass rewrites all four views.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts here, including 0x1, 0x4 and 0x20, which update no view when
            // executed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false, telling the caller the variable is not part of this layout.
        // A value of the wrong type throws ClassCastException at its cast.
        boolean variableSet = true;
        if (14 == variableId) {
            setClickListener((Function2<java.lang.String,java.lang.String,Unit>) variable);
        }
        else if (63 == variableId) {
            this.mSource = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(63);
            super.requestRebind();
        }
        else if (52 == variableId) {
            this.mPsId = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(52);
            super.requestRebind();
        }
        else if (73 == variableId) {
            this.mDescription = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(73);
            super.requestRebind();
        }
        else if (31 == variableId) {
            this.mImageUrl = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(31);
            super.requestRebind();
        }
        else if (2 == variableId) {
            setAdKey((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable Function2<java.lang.String,java.lang.String,Unit> ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setAdId(@Nullable java.lang.String adId) {
        // This sets no dirty bit and requests no rebind, and no id in setVariable routes here.
        this.mAdId = adId;
    }

    /**
     * The stored value becomes the first argument passed to the click listener in handleClick.
     */
    public void setAdKey(@Nullable java.lang.String imageUrl) {
        this.mAdKey = imageUrl;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor registers zero observed fields, so there is never a field change
        // to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String subtitle = this.mSource;
        java.lang.String title = this.mDescription;
        java.lang.String body = this.mImageUrl;
        if ((dirtyFlags & 0x40L) != 0) {
            // The click binding is applied only on a full invalidation, because viewConsumer is
            // final and never changes.
            app.binding.adapter.BindingAdapters.bindOnClick(this.iconView, viewConsumer, null);
        }
        // Example: after setVariable(31, url) only 0x10 is set. 0x10 & 0x50 is nonzero, so the
        // image rebinds, while 0x10 & 0x42 and 0x10 & 0x48 are both zero, so the texts stay as
        // they are.
        if ((dirtyFlags & 0x50L) != 0) {
            app.binding.adapter.BindingAdapters.bindImage(this.imageView, body, null, null);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The source string goes to titleView, and the description goes to bodyView below.
            TextViewBindingAdapter.setText(this.titleView, subtitle);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            TextViewBindingAdapter.setText(this.bodyView, title);
        }
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        java.lang.String adId = this.mPsId;
        Function2<java.lang.String,java.lang.String,Unit> clickListener = this.mClickListener;
        java.lang.String imageUrl = this.mAdKey;

        boolean viewModelClickListenerJavaLangObjectNull = (clickListener) != (null);
        if (viewModelClickListenerJavaLangObjectNull) {
            // The listener receives the ad key first and mPsId second. When no listener is set,
            // the click does nothing.
            clickListener.invoke(imageUrl, adId);
        }
    }
}
