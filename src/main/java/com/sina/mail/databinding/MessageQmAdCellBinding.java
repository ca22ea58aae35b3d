/*
 * Declares the view handles and bindable values for an ad cell layout. Beyond the icon, image,
 * video container, badge and text views, it adds a ConstraintLayout container and a
 * ShapeableImageView logo. The values are a title, a description, two badge flags, an image URL, a
 * position id, a click URL and a two-argument click listener. A concrete subclass copies these
 * values into the views when it rebinds. setClickListener is the only typed setter declared, so
 * callers can set the listener without an id-based setVariable call.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class MessageQmAdCellBinding extends ViewDataBinding {
  /**
   * Zero observable fields, which matches the 0 passed to the ViewDataBinding constructor below.
   */
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final AppCompatImageView adIcon;

  @NonNull
  public final ConstraintLayout adContainer;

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

  @NonNull
  public final ShapeableImageView adLogo;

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

  public MessageQmAdCellBinding(Object _bindingComponent, View _root,
      AppCompatImageView adIcon, ConstraintLayout adContainer, AppCompatImageView adImage,
      FrameLayout videoContainer, AppCompatTextView titleBadge, AppCompatTextView descBadge,
      AppCompatTextView titleText, AppCompatTextView descText, ShapeableImageView adLogo) {
    super(_bindingComponent, _root, 0);
    this.adIcon = adIcon;
    this.adContainer = adContainer;
    this.adImage = adImage;
    this.videoContainer = videoContainer;
    this.titleBadge = titleBadge;
    this.descBadge = descBadge;
    this.titleText = titleText;
    this.descText = descText;
    this.adLogo = adLogo;
  }

  /**
   * The implementation stores the listener and schedules a rebind. A null listener is accepted,
   * and then clicks are ignored.
   */
  public abstract void setClickListener(@Nullable Function2<String, String, Unit> clickListener);
}
