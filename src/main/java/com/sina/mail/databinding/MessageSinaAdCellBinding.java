/*
 * Declares view handles for an ad cell with an icon and a shaped image, along with bindable values
 * for a logo URL, an ad title and two listeners. setClickListener lets callers set the typed click
 * listener directly; a concrete subclass supplies the implementation.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class MessageSinaAdCellBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final ShapeableImageView adImage;

  @Bindable
  public String mLogoUrl;

  @Bindable
  public String mAdTitle;

  @Bindable
  public Function2<String, String, Unit> mClickListener;

  @Bindable
  public Function2 mActionListener;

  public MessageSinaAdCellBinding(Object _bindingComponent, View _root,
      AppCompatImageView adIcon, ShapeableImageView adImage) {
    // The 0 means no observable fields are tracked by ViewDataBinding for this cell.
    super(_bindingComponent, _root, 0);
    this.adIcon = adIcon;
    this.adImage = adImage;
  }

  /**
   * Null is accepted as the listener value.
   */
  public abstract void setClickListener(@Nullable Function2<String, String, Unit> clickListener);
}
