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

import com.sina.mail.free.R;

import m.d;
import m.j.a.p_2;

/**
 * Binding for message_tt_ad_cell. It holds the ad texts and a callback for the ad id and tag.
 */
public abstract class MessageTtAdCellBinding extends ViewDataBinding {
  // variables
  @Bindable
  public String title;

  @Bindable
  public String subtitle;

  @Bindable
  public String body;

  @Bindable
  public String adId;

  @Bindable
  public String adTag;

  /**
   * Takes (adId, adTag) as its two String arguments. Null means no click handling.
   */
  @Bindable
  public p_2<String, String, d> clickListener;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * The view arguments must come in the same order as the casts that take them from the bindings
   * array.
   */
  public MessageTtAdCellBinding(Object _bindingComponent, View root, int localFieldCount,
      AppCompatImageView iconView, ConstraintLayout containerLayout, AppCompatImageView imageView,
      AppCompatTextView feedAdDescView, AppCompatTextView feedAdFlagView,
      AppCompatTextView subtitleView, AppCompatTextView titleView) {
    super(_bindingComponent, root, localFieldCount);
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  /**
   * The cast requires the view to be the root of message_tt_ad_cell. Binding goes through the
   * default component.
   */
  public static MessageTtAdCellBinding bindView(@NonNull View view) {
    return (MessageTtAdCellBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.message_tt_ad_cell);
  }
  public abstract void setAdId(@Nullable String str);
  public abstract void setClickListener(@Nullable p_2<String, String, d> str);


}
