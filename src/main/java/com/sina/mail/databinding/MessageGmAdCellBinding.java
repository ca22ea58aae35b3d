package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bytedance.msdk.api.format.TTNativeAdView;
import com.sina.mail.free.R;

import m.d;
import m.j.a.p_2;

/**
 * Binding for message_gm_ad_cell. It holds the ad texts, the image URL and a callback that the
 * icon click invokes with (adId, adTag).
 */
public abstract class MessageGmAdCellBinding extends ViewDataBinding {
  // variables
  @Bindable
  public String flagText;

  @Bindable
  public String descText;

  @Bindable
  public String imageUrl;

  @Bindable
  public String adId;

  @Bindable
  public String adTag;

  /**
   * Invoked as clickListener(adId, adTag). Null means clicks do nothing.
   */
  @Bindable
  public p_2<String, String, d> clickListener;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TTNativeAdView nativeAdView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView adImage;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final AppCompatTextView flagView;

  /**
   * The view arguments must come in the same order as the casts in the subclass constructor, which
   * takes them from the bindings array.
   */
  public MessageGmAdCellBinding(Object _bindingComponent, View root, int localFieldCount,
      AppCompatImageView iconView, TTNativeAdView nativeAdView, ConstraintLayout containerLayout,
      AppCompatImageView adImage, AppCompatTextView feedAdDescView, AppCompatTextView feedAdFlagView,
      AppCompatTextView descView, AppCompatTextView flagView) {
    super(_bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.nativeAdView = nativeAdView;
    this.containerLayout = containerLayout;
    this.adImage = adImage;
    this.descView = descView;
    this.flagView = flagView;
  }

  /**
   * The cast requires the view to be the root of message_gm_ad_cell. Binding goes through the
   * default component.
   */
  public static MessageGmAdCellBinding bindView(@NonNull View view) {
    return (MessageGmAdCellBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.message_gm_ad_cell);
  }
  public abstract void setAdId(@Nullable String str);
  public abstract void setClickListener(@Nullable p_2<String, String, d> str);


}
