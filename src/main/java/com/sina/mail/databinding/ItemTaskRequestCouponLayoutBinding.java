/*
 * Declares the views and bindable variables for a coupon-request list item: an action button plus
 * title, picture and value views, with coupon info, image options and a coupon-info click handler
 * as variables. The constructor stores the four views. ItemTaskRequestCouponLayoutBindingImpl
 * implements the setters, which mark dirty bits and schedule a rebind.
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

import com.google.android.material.button.MaterialButton;
import com.sina.mail.model.dvo.gson.CouponInfo;

import com.bumptech.glide.request.RequestOptions;

public abstract class ItemTaskRequestCouponLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatImageView picView;

  @NonNull
  public final AppCompatTextView valueView;

  @Bindable
  public RequestOptions mImgOptions;

  @Bindable
  public CouponInfo mCouponInfo;

  /**
   * Receives the current coupon info when the action button is clicked.
   */
  @Bindable
  public Consumer<CouponInfo> mClickHandler;

  public ItemTaskRequestCouponLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton actionButton, AppCompatTextView titleView,
      AppCompatImageView picView, AppCompatTextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.picView = picView;
    this.valueView = valueView;
  }

  public abstract void setImgOptions(@Nullable RequestOptions imgOptions);

  public abstract void setCouponInfo(@Nullable CouponInfo couponInfo);

  public abstract void setClickHandler(@Nullable Consumer<CouponInfo> clickHandler);
}
