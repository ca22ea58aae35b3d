/*
 * Holds six views of a phone-input screen that the caller has already found, and returns the
 * ConstraintLayout as the root.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.CleanableTextInputEditText;

public final class BindingNewInputPhoneFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CleanableTextInputEditText phoneInput;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Stores each argument unchecked; rootView is kept as rootLayout, which is what getRoot returns.
   */
  public BindingNewInputPhoneFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CleanableTextInputEditText phoneInput, @NonNull MaterialButton submitButton,
      @NonNull AppCompatImageView clearIcon, @NonNull View divider,
      @NonNull AppCompatTextView hintText) {
    this.rootLayout = rootView;
    this.phoneInput = phoneInput;
    this.submitButton = submitButton;
    this.clearIcon = clearIcon;
    this.divider = divider;
    this.hintText = hintText;
  }

  /**
   * Returns the same ConstraintLayout object the constructor received, so callers can add it to a
   * parent or measure it directly.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
