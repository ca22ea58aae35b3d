package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds a file row's icon, name and size inside a ConstraintLayout root. Views are stored as
 * passed, without checks.
 */
public final class ItemFileDataLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView sizeText;

  /**
   * nameText and sizeText share a type, so their order must match the callers.
   */
  public ItemFileDataLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull AppCompatTextView nameText,
      @NonNull AppCompatTextView sizeText) {
    this.rootView = rootView;
    this.icon = icon;
    this.nameText = nameText;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
