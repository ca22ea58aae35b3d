/*
 * Holds the views and bound values for a net-disk folder row: four view references fixed at
 * construction and seven bindable values that a concrete subclass writes into those views. Three
 * of the values have abstract setters here. Callers holding only this base type can therefore
 * change the file, text color and click listener without knowing the subclass.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.SwipeLayout;
import com.sina.mail.model.dvo.freemail.NetDiskFile;

import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class ItemNetDiskFolderBinding extends ViewDataBinding {
  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView sizeView;

  @Bindable
  public NetDiskFile mNetDiskFile;

  @Bindable
  public String mName;

  @Bindable
  public String mSizeText;

  @Bindable
  public RequestOptions mHandler;

  @Bindable
  public int mTextColor;

  /**
   * Receives mNetDiskFile, possibly null, when the subclass's handleClick runs for a row click.
   */
  @Bindable
  public Function1<NetDiskFile, Unit> mClickListener;

  @Bindable
  public Object mData;

  /**
   * Subclasses pass views already located in the inflated layout, and each final view field is
   * assigned once here.
   */
  public ItemNetDiskFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, SwipeLayout swipeLayout, AppCompatTextView sizeText,
      AppCompatTextView nameView, AppCompatTextView sizeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.swipeLayout = swipeLayout;
    this.nameView = nameView;
    this.sizeView = sizeView;
  }

  public abstract void setNetDiskFile(@Nullable NetDiskFile netDiskFile);

  public abstract void setTextColor(int textColor);

  public abstract void setClickListener(@Nullable Function1<NetDiskFile, Unit> clickListener);
}
