package com.sina.mail.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.CleanableTextInputEditText;
import com.sina.lib.common.widget.CleanableTextInputLayout;
import com.sina.lib.common.widget.lottie.LottieCheckBox;

/**
 * View binding for the login layout. Every field is final and fixed at construction.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final CleanableTextInputEditText accountInput;

  @NonNull
  public final CleanableTextInputLayout accountLayout;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final AppCompatImageView clearAccountIcon;

  @NonNull
  public final AppCompatImageView clearPasswordIcon;

  @NonNull
  public final AppCompatTextView forgotPasswordText;

  @NonNull
  public final LottieCheckBox rememberCheckBox;

  @NonNull
  public final CleanableTextInputEditText passwordInput;

  @NonNull
  public final CleanableTextInputLayout passwordLayout;

  @NonNull
  public final AppCompatImageView showPasswordIcon;

  @NonNull
  public final Space spacer;

  /**
   * Views are matched by position, and this order differs from the field order. rootLayout,
   * vGuideline and inputContainer are accepted but not kept.
   */
  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView logoImage, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull MaterialButton loginButton,
      @NonNull AppCompatImageView showPasswordIcon, @NonNull MaterialButton registerButton,
      @NonNull AppCompatImageView clearAccountIcon, @NonNull
      CleanableTextInputEditText accountInput, @NonNull
      CleanableTextInputEditText passwordInput, @NonNull Guideline vGuideline,
      @NonNull AppCompatImageView clearPasswordIcon, @NonNull
      LottieCheckBox rememberCheckBox, @NonNull ConstraintLayout inputContainer,
      @NonNull AppCompatTextView forgotPasswordText, @NonNull RecyclerView accountList,
      @NonNull Space spacer, @NonNull CleanableTextInputLayout accountLayout,
      @NonNull CleanableTextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.loginButton = loginButton;
    this.showPasswordIcon = showPasswordIcon;
    this.registerButton = registerButton;
    this.clearAccountIcon = clearAccountIcon;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.clearPasswordIcon = clearPasswordIcon;
    this.rememberCheckBox = rememberCheckBox;
    this.forgotPasswordText = forgotPasswordText;
    this.accountList = accountList;
    this.spacer = spacer;
    this.accountLayout = accountLayout;
    this.passwordLayout = passwordLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout passed as the first constructor argument.
    return rootView;
  }
}
