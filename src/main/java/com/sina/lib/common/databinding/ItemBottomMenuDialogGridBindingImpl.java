/*
 * Implements the grid entry binding in the same way as the bottom menu bar item. Setters record
 * the value, flag a dirty bit and request a rebind, executeBindings copies the item's icon, colour
 * resources and title text into the views, and a ViewConsumer with source id 1 forwards root
 * clicks to onCallback. Unlike the menu bar item it has no enabled state, and the title is a
 * String set through TextViewBindingAdapter.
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

import app.binding.adapter.BindingAdapters;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.lib.common.generated.callback.ViewConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ItemBottomMenuDialogGridBindingImpl extends ItemBottomMenuDialogGridBinding implements ViewConsumer.ViewCallback {
  @NonNull
  public final LinearLayout rootLayout;

  @Nullable
  public final com.sina.lib.common.util.ViewConsumer viewConsumer;

  // 0x1: item, 0x2: onItemClick, 0x4: full rebind
  public long dirtyFlags = -1L;

  public ItemBottomMenuDialogGridBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings is asked for three views, which are read back as the root LinearLayout at index
    // 0, the icon at 1 and the title at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemBottomMenuDialogGridBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]
        );
    this.iconView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    viewConsumer = new ViewConsumer(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 4;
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
    // Variable ids 40 and 10 are the only ones accepted. Any other id returns false, so the caller
    // knows the variable does not belong to this layout.
    if (40 == variableId) {
      setItem((BaseBottomSheetDialog.GridItem) variable);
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
  public void setItem(@Nullable BaseBottomSheetDialog.GridItem Item) {
    // The item is stored before the dirty bit is set, so the rebind that the request schedules
    // reads the new item.
    this.gridItem = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  public void setItemClickListener(
      @Nullable Function1<BaseBottomSheetDialog.KeyedItem, Unit> itemClickListener) {
    this.onItemClick = itemClickListener;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags under the lock means a setter that runs while the views are
    // updated sets a fresh bit, and that bit leads to another pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int itemIconColorRes = 0;
    int itemIcon = 0;
    int itemTitleColorRes = 0;
    com.sina.lib.common.dialog.BaseBottomSheetDialog.GridItem item = gridItem;
    java.lang.String itemTitle = null;
    com.sina.lib.common.util.ViewConsumer onItemClick = viewConsumer;

    // Item or full-rebind bits refresh the views. With a null item the icon and colour resources
    // become 0 and the title becomes null.
    if ((dirtyFlags & 0x5L) != 0) {

        if (item != null) {
            // read item.iconColorRes
            itemIconColorRes = item.getIconColorRes();
            // read item.iconRes
            itemIcon = item.getIconRes();
            // read item.titleColorRes
            itemTitleColorRes = item.getTitleColorRes();
            // read item.titleText
            itemTitle = item.getTitleText();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.iconView.setImageResource(itemIcon);
        BindingAdapters.bindTint(this.iconView, itemIconColorRes);
        TextViewBindingAdapter.setText(this.titleView, itemTitle);
        BindingAdapters.bindTextColor(this.titleView, itemTitleColorRes);
    }
    // Only the full-rebind bit reinstalls the click listener, as the final viewConsumer resolves
    // the listener on each click.
    if ((dirtyFlags & 0x4L) != 0) {
        BindingAdapters.bindOnClick(this.rootLayout, onItemClick, (java.lang.Long) null);
    }
  }

  @Override
  public final void onCallback(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // onItemClick != null
    boolean onItemClickJavaLangObjectNull = false;
    // item
    com.sina.lib.common.dialog.BaseBottomSheetDialog.GridItem item = gridItem;
    // onItemClick
    kotlin.jvm.functions.Function1<com.sina.lib.common.dialog.BaseBottomSheetDialog.KeyedItem, kotlin.Unit> onItemClick = this.onItemClick;

    // The grid item is handed to the listener as a KeyedItem. With no listener set, the click is
    // ignored.
    onItemClickJavaLangObjectNull = (onItemClick) != (null);
    if (onItemClickJavaLangObjectNull) {
        onItemClick.invoke(item);
    }
  }
}
