/*
 * Keeps a file row's views in public final fields for a caller that has already found them; no
 * inflate or bind method exists here, and getRoot returns rootView.
 */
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
 * Holds a swipeable file row. rootView and swipeContent are both SwipeLayout and are stored
 * separately, exactly as passed.
 */
public final class ItemFileBinding implements ViewBinding {
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final AppCompatImageView btnFileItemMore;

  @NonNull
  public final ConstraintLayout containerFileItem;

  @NonNull
  public final ShapeableImageView ivFileItemThumb;

  @NonNull
  public final AppCompatImageView ivFileItemVideoIcon;

  @NonNull
  public final View ivFileItemVideoMask;

  @NonNull
  public final View lineFileItem0;

  @NonNull
  public final SwipeLayout swipeContent;

  @NonNull
  public final AppCompatTextView tvAttStoreItemFileSize;

  @NonNull
  public final AppCompatTextView tvFileItemName;

  @NonNull
  public final AppCompatTextView tvFileItemTime;

  /**
   * Eleven views in a fixed order. Several share a type, namely two SwipeLayouts, two
   * AppCompatImageViews, two plain Views and three AppCompatTextViews, so swapped arguments still
   * compile but store views under the wrong names.
   */
  public ItemFileBinding(@NonNull SwipeLayout rootView, @NonNull AppCompatImageView btnFileItemMore,
      @NonNull ConstraintLayout containerFileItem, @NonNull ShapeableImageView ivFileItemThumb,
      @NonNull AppCompatImageView ivFileItemVideoIcon, @NonNull View ivFileItemVideoMask, @NonNull View lineFileItem0,
      @NonNull SwipeLayout swipeContent, @NonNull AppCompatTextView tvAttStoreItemFileSize,
      @NonNull AppCompatTextView tvFileItemName, @NonNull AppCompatTextView tvFileItemTime) {
    this.rootView = rootView;
    this.btnFileItemMore = btnFileItemMore;
    this.containerFileItem = containerFileItem;
    this.ivFileItemThumb = ivFileItemThumb;
    this.ivFileItemVideoIcon = ivFileItemVideoIcon;
    this.ivFileItemVideoMask = ivFileItemVideoMask;
    this.lineFileItem0 = lineFileItem0;
    this.swipeContent = swipeContent;
    this.tvAttStoreItemFileSize = tvAttStoreItemFileSize;
    this.tvFileItemName = tvFileItemName;
    this.tvFileItemTime = tvFileItemTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the outer SwipeLayout, not swipeContent.
    return rootView;
  }

}
