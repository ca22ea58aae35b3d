/*
 * Declares the five views of the GM ad cell layout and its bindable ad values for a generated
 * implementation. Only setAdId and setClickListener are abstract; the other values are exposed
 * through getters and written by the implementation's setVariable. The static inflate and bind
 * methods create or attach the binding for message_gm_ad_cell through DataBindingUtil's default
 * component.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sina.mail.free.R;

/**
 * Binding for message_gm_ad_cell. It holds the ad texts, the image URL and a callback that the close icon invokes with (adKey, psId).
 */
public abstract class MessageGmAdCellBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout containerGMAd;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView ivGMFeedAdImg;

  @NonNull
  public final AppCompatTextView tvGMFeedAdTitle;

  @NonNull
  public final AppCompatTextView tvGMFeedAdSource;

  /**
   * Set only through setAdId. In the implementation, that setter stores the value without a dirty
   * bit or a rebind.
   */
  @Bindable
  protected String mAdId;

  @Bindable
  protected kotlin.jvm.functions.Function2<String, String, kotlin.Unit> mClickListener;

  /**
   * In the implementation this text is shown in tvGMFeedAdTitle.
   */
  @Bindable
  protected String mDescription;

  /**
   * In the implementation this text is shown in tvGMFeedAdSource.
   */
  @Bindable
  protected String mSource;

  @Bindable
  protected String mImageUrl;

  @Bindable
  protected String mAdKey;

  @Bindable
  protected String mPsId;

  /**
   * _localFieldCount is the number of observable fields the binding listens to; the implementation
   * passes 0.
   */
  protected MessageGmAdCellBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout containerGMAd, ConstraintLayout containerLayout, AppCompatImageView ivGMFeedAdImg, AppCompatTextView tvGMFeedAdTitle, AppCompatTextView tvGMFeedAdSource) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerGMAd = containerGMAd;
    this.containerLayout = containerLayout;
    this.ivGMFeedAdImg = ivGMFeedAdImg;
    this.tvGMFeedAdTitle = tvGMFeedAdTitle;
    this.tvGMFeedAdSource = tvGMFeedAdSource;
  }

  public abstract void setAdId(@Nullable String adId);

  @Nullable
  public String getAdId() {
    return mAdId;
  }

  public abstract void setClickListener(@Nullable kotlin.jvm.functions.Function2<String, String, kotlin.Unit> clickListener);

  @Nullable
  public kotlin.jvm.functions.Function2<String, String, kotlin.Unit> getClickListener() {
    return mClickListener;
  }

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  @Nullable
  public String getSource() {
    return mSource;
  }

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  @Nullable
  public String getAdKey() {
    return mAdKey;
  }

  @Nullable
  public String getPsId() {
    return mPsId;
  }

  @NonNull
  public static MessageGmAdCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates message_gm_ad_cell and returns the binding the data binding library creates for it.
    // attachToRoot has the same meaning as in LayoutInflater.
    return ViewDataBinding.inflateInternal(inflater, R.layout.message_gm_ad_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageGmAdCellBinding bind(@NonNull View view) {
    // Binds an existing view, expected to be the root of message_gm_ad_cell, and casts the result.
    return (MessageGmAdCellBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.message_gm_ad_cell);
  }
}
