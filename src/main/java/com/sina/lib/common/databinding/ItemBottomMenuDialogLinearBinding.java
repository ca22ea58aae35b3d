/*
 * Declares the binding for a list entry of the bottom sheet dialog. It holds four views of the
 * inflated layout (a leading icon, an end icon, a title and a subtitle), the linear item to show
 * and a Kotlin click function taking a KeyedItem. Setting the item and the listener is left to the
 * generated implementation, which bind() constructs for an already-inflated view with no binding
 * component.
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

public abstract class ItemBottomMenuDialogLinearBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView endIconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @Bindable
  public BaseBottomSheetDialog.LinearItem linearItem;

  @Bindable
  public Function1<BaseBottomSheetDialog.KeyedItem, Unit> onItemClick;

  /**
   * The four views are passed in by the implementation after it maps the layout, and they stay
   * fixed for the life of the binding.
   */
  public ItemBottomMenuDialogLinearBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView iconView, AppCompatImageView endIconView,
      AppCompatTextView titleView, AppCompatTextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.endIconView = endIconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setItem(@Nullable BaseBottomSheetDialog.LinearItem item);

  public abstract void setItemClickListener(
      @Nullable Function1<BaseBottomSheetDialog.KeyedItem, Unit> onItemClick);

  /** Binds a view inflated from this binding's layout. */
  @NonNull
  public static ItemBottomMenuDialogLinearBinding bind(@NonNull View view) {
    return new ItemBottomMenuDialogLinearBindingImpl(null, view);
  }
}
