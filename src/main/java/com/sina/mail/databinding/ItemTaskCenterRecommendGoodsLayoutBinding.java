/*
 * Declares the image, title and price views of a goods item layout together with three bindable
 * variables: a Glide RequestOptions, a click Consumer of Goods and the Goods itself. A subclass
 * implements the three abstract setters that store these and rebind the views.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.mail.model.dvo.gson.Goods;

import com.bumptech.glide.request.RequestOptions;

public abstract class ItemTaskCenterRecommendGoodsLayoutBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView price;

  /**
   * This class declares but never writes it; the subclass's setHandler supplies it.
   */
  @Bindable
  public RequestOptions mHandler;

  @Bindable
  public Consumer<Goods> mClickListener;

  @Bindable
  public Goods mGoods;

  /**
   * The three views are stored as given and _localFieldCount passes through to ViewDataBinding
   * unchanged.
   */
  public ItemTaskCenterRecommendGoodsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView image, AppCompatTextView title,
      AppCompatTextView price) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
    this.price = price;
  }

  public abstract void setHandler(@Nullable RequestOptions handler);

  public abstract void setClickListener(@Nullable Consumer<Goods> clickListener);

  public abstract void setGoods(@Nullable Goods goods);
}
