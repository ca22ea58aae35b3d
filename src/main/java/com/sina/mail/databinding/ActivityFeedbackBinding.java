/*
 * Collects the views of the feedback screen as public final fields: image views, avatar images,
 * edit texts, texts, dividers and visibility groups. No inflate or lookup is present, so a caller
 * must find every view itself and pass it to the constructor. getRoot then returns whatever root
 * the caller supplied.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewFirst;

  @NonNull
  public final AppCompatImageView imageViewSecond;

  @NonNull
  public final AppCompatImageView imageViewThird;

  @NonNull
  public final AppCompatImageView imageViewFourth;

  @NonNull
  public final View dividerView;

  /**
   * Typed as the platform EditText, while secondEditText is an AppCompatEditText.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final AppCompatEditText secondEditText;

  @NonNull
  public final AppCompatImageView imageViewFifth;

  @NonNull
  public final ShapeableImageView avatarImageFirst;

  @NonNull
  public final ShapeableImageView avatarImageSecond;

  @NonNull
  public final ShapeableImageView avatarImageThird;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * ConstraintLayout's Group sets the visibility of every view it references. Changing the
   * visibility of one of these four groups therefore shows or hides a whole set of views together.
   */
  @NonNull
  public final Group groupFirst;

  @NonNull
  public final Group groupSecond;

  @NonNull
  public final Group groupThird;

  @NonNull
  public final Group groupFourth;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View secondDividerView;

  /**
   * Takes nineteen arguments, many sharing a type: five AppCompatImageView, three
   * ShapeableImageView, four Group, two View and two AppCompatTextView. The order also differs
   * from the field order; for example, hintText is sixth and dividerView is thirteenth. A caller
   * that swaps two same-typed arguments compiles but binds the wrong views.
   */
  public ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewFirst, @NonNull AppCompatImageView imageViewSecond,
      @NonNull AppCompatImageView imageViewThird, @NonNull AppCompatImageView imageViewFourth,
      @NonNull AppCompatTextView hintText, @NonNull EditText editText,
      @NonNull AppCompatEditText secondEditText, @NonNull AppCompatImageView imageViewFifth,
      @NonNull ShapeableImageView avatarImageFirst, @NonNull ShapeableImageView avatarImageSecond,
      @NonNull ShapeableImageView avatarImageThird, @NonNull View dividerView,
      @NonNull Group groupFirst, @NonNull Group groupSecond, @NonNull Group groupThird,
      @NonNull Group groupFourth, @NonNull AppCompatTextView titleText,
      @NonNull View secondDividerView) {
    this.rootView = rootView;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.imageViewThird = imageViewThird;
    this.imageViewFourth = imageViewFourth;
    this.dividerView = dividerView;
    this.editText = editText;
    this.secondEditText = secondEditText;
    this.imageViewFifth = imageViewFifth;
    this.avatarImageFirst = avatarImageFirst;
    this.avatarImageSecond = avatarImageSecond;
    this.avatarImageThird = avatarImageThird;
    this.hintText = hintText;
    this.groupFirst = groupFirst;
    this.groupSecond = groupSecond;
    this.groupThird = groupThird;
    this.groupFourth = groupFourth;
    this.titleText = titleText;
    this.secondDividerView = secondDividerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
