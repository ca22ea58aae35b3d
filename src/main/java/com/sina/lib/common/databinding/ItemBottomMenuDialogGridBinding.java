/*
 * Declares the binding for a grid entry of the bottom sheet dialog. It exposes the icon and title
 * views of the inflated layout, the grid item shown and a Kotlin function called on click, with
 * setters provided by the generated implementation. bind() builds that implementation for an
 * existing view, with no binding component.
 */
package com.sina.lib.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemBottomMenuDialogGridBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  @Bindable
  public BaseBottomSheetDialog.GridItem gridItem;

  /**
   * Typed on KeyedItem, and the implementation passes the grid item to it on click, so a GridItem
   * must be assignable to KeyedItem.
   */
  @Bindable
  public Function1<BaseBottomSheetDialog.KeyedItem, Unit> onItemClick;

  public ItemBottomMenuDialogGridBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView iconView, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
  }

  public abstract void setItem(@Nullable BaseBottomSheetDialog.GridItem item);

  public abstract void setItemClickListener(
      @Nullable Function1<BaseBottomSheetDialog.KeyedItem, Unit> onItemClick);

  /** Binds a view inflated from this binding's layout. */
  @NonNull
  public static ItemBottomMenuDialogGridBinding bind(@NonNull View view) {
    return new ItemBottomMenuDialogGridBindingImpl(null, view);
  }
}
