/*
 * Declares the TT ad cell's root ConstraintLayout, the only view it keeps. It holds the same
 * bindable ad values as the GM cell: ad id, click listener, description, source, image URL, ad key
 * and psId. Only setAdId and setClickListener are abstract, and the remaining values are read
 * through getters. The static inflate and bind methods create or attach a binding for
 * message_tt_ad_cell through DataBindingUtil's default component.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sina.mail.free.R;

/**
 * Binding for message_tt_ad_cell. It holds the ad texts and a callback that the close icon invokes with (adKey, psId).
 */
public abstract class MessageTtAdCellBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLayout;

  @Bindable
  protected String mAdId;

  @Bindable
  protected kotlin.jvm.functions.Function2<String, String, kotlin.Unit> mClickListener;

  @Bindable
  protected String mDescription;

  @Bindable
  protected String mSource;

  @Bindable
  protected String mImageUrl;

  @Bindable
  protected String mAdKey;

  @Bindable
  protected String mPsId;

  /**
   * _localFieldCount is the number of observable fields the binding listens to, passed on to
   * ViewDataBinding.
   */
  protected MessageTtAdCellBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout containerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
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
  public static MessageTtAdCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates message_tt_ad_cell; attachToRoot has the same meaning as in LayoutInflater.
    return ViewDataBinding.inflateInternal(inflater, R.layout.message_tt_ad_cell, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageTtAdCellBinding bind(@NonNull View view) {
    // Attaches to an existing view expected to be the root of message_tt_ad_cell and casts the
    // result.
    return (MessageTtAdCellBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.message_tt_ad_cell);
  }
}
