package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.sina.lib.common.widget.SwipeLayout;

/**
 * Holds a swipeable file row. rootView and swipeLayout are both SwipeLayout and are stored
 * separately, exactly as passed.
 */
public final class ItemFileBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeableImageView fileIcon;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final View maskView;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView sizeText;

  @NonNull
  public final AppCompatTextView timeText;

  /**
   * Argument order must match the callers. There are two SwipeLayouts, two AppCompatImageViews,
   * two plain Views and three text views, and a swap within a type compiles silently.
   */
  public ItemFileBinding(@NonNull SwipeLayout rootView, @NonNull AppCompatImageView checkIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull ShapeableImageView fileIcon,
      @NonNull AppCompatImageView moreIcon, @NonNull View divider, @NonNull View maskView,
      @NonNull SwipeLayout swipeLayout, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView sizeText, @NonNull AppCompatTextView timeText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.contentLayout = contentLayout;
    this.fileIcon = fileIcon;
    this.moreIcon = moreIcon;
    this.divider = divider;
    this.maskView = maskView;
    this.swipeLayout = swipeLayout;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
