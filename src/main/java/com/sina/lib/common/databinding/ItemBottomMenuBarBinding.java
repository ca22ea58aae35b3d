/*
 * Declares the binding for the bottom menu bar item layout. It holds the icon and title views of
 * the inflated layout, the menu item being shown and the click consumer, and leaves the setters to
 * the generated implementation. bind() constructs that implementation directly for an
 * already-inflated view, with no binding component.
 */
package com.sina.lib.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.BottomMenuBar;

public abstract class ItemBottomMenuBarBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Written by setItem and read by the implementation at bind time and at click time. Assigning
   * the field directly does not mark the binding dirty, so no rebind follows.
   */
  @Bindable
  public BottomMenuBar.MenuItem menuItem;

  @Bindable
  public Consumer<BottomMenuBar.MenuItem> onItemClick;

  public ItemBottomMenuBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconView, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable BottomMenuBar.MenuItem item);

  public abstract void setOnItemClick(
      @Nullable Consumer<BottomMenuBar.MenuItem> onItemClick);

  /** Binds a view inflated from this binding's layout. */
  @NonNull
  public static ItemBottomMenuBarBinding bind(@NonNull View view) {
    return new ItemBottomMenuBarBindingImpl(null, view);
  }
}
