/*
 * Holds the views of a trace record row: a ConstraintLayout root, an inner ConstraintLayout
 * container, a divider and four text views for title, status, time and remark. getRoot returns the
 * root; no lookup or inflate method exists.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemMailTraceRecordLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView remarkText;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * rootView and container share a type, as do the four text views, so argument order alone
   * decides which field gets which view.
   */
  public ItemMailTraceRecordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView remarkText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.container = container;
    this.remarkText = remarkText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
