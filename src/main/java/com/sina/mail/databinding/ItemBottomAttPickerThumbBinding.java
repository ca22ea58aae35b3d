/*
 * Holds a ConstraintLayout root, an image view for the thumbnail and two MaterialButtons, all
 * passed in by the caller; getRoot returns the root.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ItemBottomAttPickerThumbBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final MaterialButton selectButton;

  /**
   * deleteButton and selectButton share one type, so swapped arguments still compile but give each
   * field the other button.
   */
  public ItemBottomAttPickerThumbBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton deleteButton, @NonNull AppCompatImageView thumbnail,
      @NonNull MaterialButton selectButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.thumbnail = thumbnail;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
