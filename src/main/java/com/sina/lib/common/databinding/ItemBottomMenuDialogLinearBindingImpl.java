/*
 * Binds one bottom-sheet menu row, a LinearItem, to two image views and two text views, and
 * forwards row clicks to a listener. The two setters store a value, set a dirty bit and request a
 * rebind. executeBindings then takes and clears the bits under the lock and pushes item values
 * into the views. The constructor creates the click callback before invalidateAll, so the first
 * binding pass can attach it to the root layout. onCallback reads the listener and item only when
 * a click arrives.
 */
package com.sina.lib.common.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.lib.common.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ItemBottomMenuDialogLinearBindingImpl extends ItemBottomMenuDialogLinearBinding implements ViewConsumer.ViewCallback {

    // views
    @NonNull
    public final LinearLayout rootLayout;
    // listeners
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer viewCallback;
    // runtime
    public long dirtyFlags = -1L;


    public ItemBottomMenuDialogLinearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are collected from the inflated layout; their indices in the array are the
        // ones the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemBottomMenuDialogLinearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        // Clearing the tags that mapBindings used to find each view leaves them free for other
        // uses.
        this.iconView.setTag(null);
        this.endIconView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // listeners
        viewCallback = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns 0x4 instead of adding it, so it discards any pending bits; 0x4
                // still falls inside the 0x5 mask and so rebinds every view.
                dirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the ids 40 (item) and 10 (click listener) are accepted; any other id returns false
        // and changes nothing.
        if (40 == variableId) {
            setItem((BaseBottomSheetDialog.LinearItem) variable);
        }
        else if (10 == variableId) {
            setItemClickListener((Function1<BaseBottomSheetDialog.KeyedItem, Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemClickListener(@Nullable Function1<BaseBottomSheetDialog.KeyedItem, Unit> ItemClickListener) {
        // Bit 0x2 matches none of the masks in executeBindings, so a new listener updates no view;
        // onCallback picks it up at the next click.
        this.onItemClick = ItemClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable BaseBottomSheetDialog.LinearItem Item) {
        this.linearItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step, so a setter that runs during this
        // pass marks a new rebind and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseBottomSheetDialog.LinearItem item = linearItem;
        int itemIconStartRes = 0;
        int itemSubTitleColorRes = 0;
        String itemTitle = null;
        int itemIconEndColorRes = 0;
        int itemTitleColorRes = 0;
        int itemIconStartColorRes = 0;
        int itemIconEndRes = 0;
        String itemSubTitle = null;
        boolean itemIconStartVisible = false;
        boolean itemIconStartNotPositive = false;
        boolean itemIconEndVisible = false;
        boolean itemSubTitleIsEmpty = false;
        boolean itemSubTitleVisible = false;
        boolean noIconStartAndSubTitleEmpty = false;
        boolean titleViewCentered = false;
        int titleViewGravity = 0;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves the defaults of zero and null, which hide both icons and
                // clear both texts.
                if (item != null) {
                    itemIconStartRes = item.getIconStartRes();
                    itemSubTitleColorRes = item.getSubTitleColorRes();
                    itemTitle = item.getTitleText();
                    itemIconEndColorRes = item.getIconEndColorRes();
                    itemTitleColorRes = item.getTitleColorRes();
                    itemIconStartColorRes = item.getIconStartColorRes();
                    itemIconEndRes = item.getIconEndRes();
                    itemSubTitle = item.getSubTitleText();
                }


                // read item.iconStartRes != 0
                itemIconStartVisible = (itemIconStartRes) != (0);
                // read item.iconStartRes <= 0
                itemIconStartNotPositive = (itemIconStartRes) <= (0);
                // read item.iconEndRes != 0
                itemIconEndVisible = (itemIconEndRes) != (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(itemIconStartNotPositive) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read item.subTitleText != null ? item.subTitleText.isEmpty() : false
                itemSubTitleIsEmpty = ((itemSubTitle) != (null)) ? (itemSubTitle.isEmpty()) : (false);
                // read !(item.subTitleText != null ? item.subTitleText.isEmpty() : false)
                itemSubTitleVisible = !(itemSubTitleIsEmpty);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // read item.iconStartRes <= 0 && subtitle is empty
                noIconStartAndSubTitleEmpty = (itemIconStartNotPositive) && (itemSubTitleIsEmpty);
            if((dirtyFlags & 0x5L) != 0) {
                if(noIconStartAndSubTitleEmpty) {
                        // Bits 0x8 to 0x100 are set only in the local copy and only choose
                        // branches within this pass.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // read item.iconEndRes <= 0
                titleViewCentered = (itemIconEndRes) <= (0);
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // Example: start icon 0, subtitle "" and end icon 0 give
                // noIconStartAndSubTitleEmpty true and a centered value of true. The gravity is
                // then 17 (center). A nonzero end icon or start icon gives 8388611 (start).
                titleViewCentered = (noIconStartAndSubTitleEmpty) ? (titleViewCentered) : (false);
            if((dirtyFlags & 0x5L) != 0) {
                if(titleViewCentered) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // Gravity.CENTER without any icon or subtitle, else Gravity.START
                titleViewGravity = (titleViewCentered) ? (17) : (8388611);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // iconView takes the end-icon fields, and endIconView takes the start-icon fields.
            this.iconView.setImageResource(itemIconEndRes);
            BindingAdapters.bindTint(this.iconView, itemIconEndColorRes);
            BindingAdapters.bindVisibleOrGone(this.iconView, itemIconEndVisible);
            this.endIconView.setImageResource(itemIconStartRes);
            BindingAdapters.bindTint(this.endIconView, itemIconStartColorRes);
            BindingAdapters.bindVisibleOrGone(this.endIconView, itemIconStartVisible);
            // titleView takes the subtitle text and color, and subtitleView takes the title text,
            // color and gravity.
            TextViewBindingAdapter.setText(this.titleView, itemSubTitle);
            BindingAdapters.bindTextColor(this.titleView, itemSubTitleColorRes);
            BindingAdapters.bindVisibleOrGone(this.titleView, itemSubTitleVisible);
            TextViewBindingAdapter.setText(this.subtitleView, itemTitle);
            BindingAdapters.bindTextColor(this.subtitleView, itemTitleColorRes);
            this.subtitleView.setGravity(titleViewGravity);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only on a full rebind, so the click callback is attached once and is not
            // replaced on each item change.
            BindingAdapters.bindOnClick(this.rootLayout, this.viewCallback, null);
        }
    }
    // callback impls
    @Override
    public final void onCallback(int sourceId , View callbackArg_0) {
        // sourceId and the clicked view are ignored. With no listener the click does nothing, and
        // a null item is passed on as null.
        Function1<BaseBottomSheetDialog.KeyedItem, Unit> onItemClick = this.onItemClick;
        BaseBottomSheetDialog.LinearItem item = linearItem;



        if (onItemClick != null) {
            // read onItemClick.invoke(item)
            onItemClick.invoke(item);
        }
    }
}
