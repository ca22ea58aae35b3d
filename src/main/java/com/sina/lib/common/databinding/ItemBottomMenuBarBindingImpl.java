/*
 * Implements the bottom menu bar item binding. Setters store the item or click consumer, set a
 * dirty bit and request a rebind, and executeBindings later copies the item's enabled state, icon,
 * title and tint resources into the views. Clicks on the root layout go through a ViewConsumer
 * created with source id 1, which calls back onCallback. The dirty bits are read and cleared under
 * the instance lock, so a setter that runs during a rebind is not lost.
 */
package com.sina.lib.common.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;
import androidx.databinding.DataBindingComponent;

import app.binding.adapter.BindingAdapters;

import com.sina.lib.common.generated.callback.ViewConsumer;
import com.sina.lib.common.widget.BottomMenuBar;

public class ItemBottomMenuBarBindingImpl extends ItemBottomMenuBarBinding implements ViewConsumer.ViewCallback {
  @NonNull
  public final LinearLayout rootLayout;

  @Nullable
  public final com.sina.lib.common.util.ViewConsumer viewConsumer;

  // 0x1: item, 0x2: onItemClick, 0x4: full rebind
  public long dirtyFlags = -1L;

  public ItemBottomMenuBarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Asks for three bound views, which the private constructor casts as index 0 for the root
    // LinearLayout, 1 for the icon and 2 for the title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemBottomMenuBarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]
        );
    this.iconView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    viewConsumer = new ViewConsumer(this, 1);
    // Replaces the initial -1 with the full-rebind bit alone, so the first executeBindings fills
    // every view and installs the click listener.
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
    if (40 == variableId) {
      setItem((BottomMenuBar.MenuItem) variable);
    }
    else if (10 == variableId) {
      setOnItemClick((Consumer<BottomMenuBar.MenuItem>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable BottomMenuBar.MenuItem Item) {
    this.menuItem = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(40);
    super.requestRebind();
  }

  @Override
  public void setOnItemClick(@Nullable Consumer<BottomMenuBar.MenuItem> OnItemClick) {
    this.onItemClick = OnItemClick;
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
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean itemEnabled = false;
    int itemIcon = 0;
    int itemTitle = 0;
    int itemTintDrawable = 0;
    int itemTitleTint = 0;
    com.sina.lib.common.widget.BottomMenuBar.MenuItem item = menuItem;
    com.sina.lib.common.util.ViewConsumer onItemClick = viewConsumer;

    // Bit 0x1 (item changed) or 0x4 (full rebind) refreshes the views, but a change of only the
    // click consumer (0x2) does not. For example, flags 0x3 still refresh because 0x3 & 0x5 is 1.
    // With a null item every value stays 0 or false, so the views are disabled, the icon is
    // cleared and the title is set to null.
    if ((dirtyFlags & 0x5L) != 0) {

        if (item != null) {
            // read item.enabled
            itemEnabled = item.isEnable();
            // read item.icon
            itemIcon = item.getIconRes();
            // read item.title
            itemTitle = item.getTextRes();
            // read item.tintDrawable
            itemTintDrawable = item.getIconStateColorRes();
            // read item.tintColor
            itemTitleTint = item.getTextStateColorRes();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.iconView.setEnabled(itemEnabled);
        BindingAdapters.bindTint(this.iconView, itemTintDrawable);
        this.iconView.setImageResource(itemIcon);
        this.rootLayout.setEnabled(itemEnabled);
        this.titleView.setEnabled(itemEnabled);
        if (itemTitle != 0) {
            this.titleView.setText(itemTitle);
        } else {
            this.titleView.setText(null);
        }
        BindingAdapters.bindTextColor(this.titleView, itemTitleTint);
    }
    // The listener is installed only on a full rebind, because viewConsumer is final and the
    // consumer it reaches is looked up on each click.
    if ((dirtyFlags & 0x4L) != 0) {
        BindingAdapters.bindOnClick(this.rootLayout, onItemClick, (java.lang.Long) null);
    }
  }

  @Override
  public final void onCallback(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // onItemClick != null
    boolean onItemClickJavaLangObjectNull = false;
    // onItemClick
    androidx.core.util.Consumer<com.sina.lib.common.widget.BottomMenuBar.MenuItem> onItemClick = this.onItemClick;
    // item
    com.sina.lib.common.widget.BottomMenuBar.MenuItem item = menuItem;

    // With a null consumer the click does nothing. A null item is passed on unchanged.
    onItemClickJavaLangObjectNull = (onItemClick) != (null);
    if (onItemClickJavaLangObjectNull) {
        onItemClick.accept(item);
    }
  }
}
