/*
 * Declares the view handles and bindable values for an ad cell layout. The views are an icon, an
 * image, a video container, two badge labels and two text labels. The values are a title, a
 * description, two badge flags, an image URL, a position id, a click URL and a two-argument click
 * listener. A concrete subclass takes the views from the inflated layout and copies the values
 * into them when it rebinds.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class MessageMtAdCellBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final AppCompatImageView adImage;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final AppCompatTextView titleBadge;

  @NonNull
  public final AppCompatTextView descBadge;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView descText;

  @Bindable
  public String mTitle;

  @Bindable
  public String mDescription;

  @Bindable
  public Boolean mShowTitle;

  @Bindable
  public Boolean mShowDescription;

  @Bindable
  public String mImageUrl;

  @Bindable
  public String mAdPosId;

  @Bindable
  public String mClickUrl;

  @Bindable
  public Function2<String, String, Unit> mClickListener;

  public MessageMtAdCellBinding(Object _bindingComponent, View _root,
      AppCompatImageView adIcon, AppCompatImageView adImage, FrameLayout videoContainer,
      AppCompatTextView titleBadge, AppCompatTextView descBadge, AppCompatTextView titleText,
      AppCompatTextView descText) {
    // The 0 tells ViewDataBinding that no observable fields are tracked, so only the explicit
    // variable setters can cause a rebind.
    super(_bindingComponent, _root, 0);
    this.adIcon = adIcon;
    this.adImage = adImage;
    this.videoContainer = videoContainer;
    this.titleBadge = titleBadge;
    this.descBadge = descBadge;
    this.titleText = titleText;
    this.descText = descText;
  }
}
