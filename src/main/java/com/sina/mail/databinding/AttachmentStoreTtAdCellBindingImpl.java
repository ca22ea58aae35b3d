/*
 * Stores eight variables for a cell layout and copies them into its views when a rebind runs,
 * using a bitmask of dirty flags. Each setter stores its value, sets one bit of mDirtyFlags under
 * the object lock, notifies its property id and requests a rebind. executeBindings then takes and
 * clears the flags in one step and updates only the views whose mask matches. The constructor
 * creates the click handler and then calls invalidateAll, so the first pass binds every view.
 */
package com.sina.mail.databinding;

import kotlin.jvm.functions.Function2;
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

import app.binding.adapter.BindingAdapters;

import kotlin.Unit;

public class AttachmentStoreTtAdCellBindingImpl extends AttachmentStoreTtAdCellBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Registers two ids for slots 7 and 8 so mapBindings also records those views; the private
     * constructor reads only slots 0 to 6, so these two get no field here.
     */
    @Nullable
    public static final SparseIntArray sIdIndexMap;
    static {
        sIdIndexMap = new SparseIntArray();
        sIdIndexMap.put(R.id.tvTTFeedAdDesc, 7);
        sIdIndexMap.put(R.id.useless0, 8);
    }
    /**
     * Built once, with this class as handler and id 1; handleClick ignores the id, so every click
     * it receives takes the same path.
     */
    @Nullable
    public final ViewConsumer mCallback2;

    // the second title, shown in titleView
    @Nullable
    public String mTitle2;

    public AttachmentStoreTtAdCellBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sIdIndexMap));
    }
    private AttachmentStoreTtAdCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order in these casts is what ties each view to its superclass field, for
        // example slot 0 to rootLayout and slot 6 to adImageView.
        super(bindingComponent, root
            , (AppCompatImageView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (AppCompatImageView) bindings[4]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            );
        this.adImageView.setTag(null);
        this.rootLayout.setTag(null);
        this.logoView.setTag(null);
        this.rightTextView.setTag(null);
        this.leftTextView.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll, because the first executeBindings sees bit 0x100 and
        // attaches this handler to adImageView.
        mCallback2 = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; every mask tested in executeBindings includes 0x100, so
                // this one bit makes every view update run.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for the eight handled ids and false for any other, leaving the binding
        // unchanged; a value of the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            setTitle((String) variable);
        }
        else if (14 == variableId) {
            setCallback((Function2) variable);
        }
        else if (68 == variableId) {
            this.description = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(68);
            super.requestRebind();
        }
        else if (55 == variableId) {
            this.targetId = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(55);
            super.requestRebind();
        }
        else if (78 == variableId) {
            // Id 78 feeds mTitle2 and bit 0x10, the only source of titleView's text; the title
            // from id 2 is read only when a click arrives.
            this.mTitle2 = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(78);
            super.requestRebind();
        }
        else if (62 == variableId) {
            this.showSecondView = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(62);
            super.requestRebind();
        }
        else if (61 == variableId) {
            this.showFirstView = (Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(61);
            super.requestRebind();
        }
        else {
            if (34 != variableId) {
                return false;
            }
            this.imageUrl = (String) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(34);
            super.requestRebind();
        }
        return true;
    }

    @Override
    public final void setTitle(@Nullable String Title) {
        // Bit 0x1 is in no mask of executeBindings, so a new title updates no view and is used at
        // the next click; callback (0x2) and targetId (0x8) behave the same way.
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public final void setCallback(@Nullable Function2<String, String, Unit> Callback) {
        this.callback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under one lock means a setter that runs during this pass sets a
        // fresh bit, which survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String description = this.description;
        String title2 = mTitle2;
        boolean showSecondView = false;
        Boolean showSecondViewJavaLangBooleanNull = this.showSecondView;
        boolean showfirst = false;
        Boolean showfirstJavaLangBooleanNull = showFirstView;
        String imageUrl = this.imageUrl;

        if ((dirtyFlags & 0x120L) != 0) {
            // safeUnbox maps a null Boolean to false, so an unset showSecondView acts as false.
            showSecondView = ViewDataBinding.safeUnbox(showSecondViewJavaLangBooleanNull);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            showfirst = ViewDataBinding.safeUnbox(showfirstJavaLangBooleanNull);
        }
        // Only the full-rebind bit attaches the click handler, so ordinary setters never re-attach
        // it.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.bindOnClick(this.adImageView, mCallback2, null);
        }
        // Example: setVariable(34, url) sets 0x80; 0x80 & 0x180 is nonzero, so the logo reloads,
        // while 0x104 and 0x110 give zero and both texts are left alone.
        if ((dirtyFlags & 0x180L) != 0) {
            app.binding.BindingAdapters.loadImage(this.logoView, imageUrl);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            BindingAdapters.bindVisibleOrGone(this.rightTextView, showSecondView);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            BindingAdapters.bindVisibleOrGone(this.leftTextView, showfirst);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, description);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title2);
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Fields are read at click time, so the latest setter values apply even before a rebind;
        // with no callback the click does nothing, and title or target may be null.
        String target = this.targetId;
        Function2<String, String, Unit> callback = this.callback;
        String title = this.title;
        if (callback != null) {
            callback.invoke(title, target);
        }
    }
    // one bit per variable; 0x100 requests a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
