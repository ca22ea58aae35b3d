/*
 * Declares the view references and bindable variables for a received-coupon list item: an action
 * button plus value, picture, name, end-time and status views, with the coupon, image options,
 * end-time text, subtitle text and a coupon click handler as variables. The constructor stores the
 * views in public final fields. ItemTaskReceivedCouponLayoutBindingImpl implements the abstract
 * setters, which mark dirty bits and schedule a rebind.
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
import com.sina.mail.model.dvo.gson.ReceivedCoupon;

import com.bumptech.glide.request.RequestOptions;

public abstract class ItemTaskReceivedCouponLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppCompatTextView valueView;

  @NonNull
  public final AppCompatImageView picView;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final AppCompatTextView endTimeView;

  @NonNull
  public final AppCompatTextView statusView;

  /**
   * Set by the setters, which also mark them dirty and schedule a rebind; executeBindings and
   * handleClick read them from here.
   */
  @Bindable
  public ReceivedCoupon mCoupon;

  @Bindable
  public RequestOptions mImgOptions;

  @Bindable
  public String mEndTime;

  @Bindable
  public String mSubtitle;

  /**
   * Receives the current coupon when the action button is clicked.
   */
  @Bindable
  public Consumer<ReceivedCoupon> mClickHandler;

  public ItemTaskReceivedCouponLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton actionButton, AppCompatTextView valueView,
      AppCompatImageView picView, AppCompatTextView nameView, AppCompatTextView endTimeView,
      AppCompatTextView endTimeView_, AppCompatTextView statusView, AppCompatTextView statusView_) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.valueView = valueView;
    this.picView = picView;
    this.nameView = nameView;
    this.endTimeView = endTimeView;
    this.statusView = statusView;
  }

  public abstract void setCoupon(@Nullable ReceivedCoupon coupon);

  public abstract void setImgOptions(@Nullable RequestOptions imgOptions);

  public abstract void setEndTime(@Nullable String endTime);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setClickHandler(@Nullable Consumer<ReceivedCoupon> clickHandler);
}
