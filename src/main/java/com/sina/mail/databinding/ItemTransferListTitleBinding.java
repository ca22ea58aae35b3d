/*
 * Declares the data-binding base for a transfer-list title row: a title and a subtitle view, the
 * BaseNode item being shown, and three callbacks for left, right and title clicks, each taking a
 * node. Subclasses implement the setters; getItem returns whatever node is currently stored in
 * mItem.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.entity.node.BaseNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemTransferListTitleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @Bindable
  public BaseNode mItem;

  /**
   * Each callback takes a BaseNode and returns Unit, so a Kotlin lambda of that shape can be
   * passed directly.
   */
  @Bindable
  public Function1<BaseNode, Unit> mOnLeftClick;

  @Bindable
  public Function1<BaseNode, Unit> mOnRightClick;

  @Bindable
  public Function1<BaseNode, Unit> mOnTitleClick;

  public ItemTransferListTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView titleView, AppCompatTextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setItem(@Nullable BaseNode item);

  @Nullable
  public BaseNode getItem() {
    return mItem;
  }

  public abstract void setOnLeftClick(@Nullable Function1<BaseNode, Unit> onLeftClick);

  public abstract void setOnRightClick(@Nullable Function1<BaseNode, Unit> onRightClick);

  public abstract void setOnTitleClick(@Nullable Function1<BaseNode, Unit> onTitleClick);
}
