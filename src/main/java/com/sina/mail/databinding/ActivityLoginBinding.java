/*
 * Inflates the login layout and keeps direct references to its views so the screen never searches
 * the tree again. The static inflate method builds the view tree with no parent and passes the
 * root to the private constructor. The constructor resolves every field once with findViewById.
 * getRoot then returns that root, and the caller attaches it, for example as the activity's
 * content view. The binding offers no bind method for an existing view, so inflate is the only way
 * to create one.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.CleanableTextInputEditText;
import com.sina.lib.common.widget.CleanableTextInputLayout;
import com.sina.lib.common.widget.lottie.LottieCheckBox;
import com.sina.mail.free.R;

/**
 * View binding for the login layout (activity_login): the views LoginActivity binds.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's root, and also the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnLoginClose;

  @NonNull
  public final AppCompatTextView btnLoginFeedback;

  @NonNull
  public final AppCompatImageView ivLoginLogo;

  @NonNull
  public final CleanableTextInputLayout tilLoginEmail;

  @NonNull
  public final CleanableTextInputEditText etLoginEmail;

  @NonNull
  public final CleanableTextInputLayout tilLoginPwd;

  @NonNull
  public final CleanableTextInputEditText etLoginPwd;

  @NonNull
  public final RecyclerView rvLoginOptionList;

  @NonNull
  public final MaterialButton btnLoginSubmit;

  @NonNull
  public final AppCompatTextView btnLoginForgetPwd;

  @NonNull
  public final MaterialButton btnLoginRegister;

  @NonNull
  public final AppCompatTextView btnLoginScan;

  @NonNull
  public final AppCompatTextView btnLoginWeibo;

  @NonNull
  public final LottieCheckBox loginCheckBox;

  @NonNull
  public final AppCompatTextView loginPrivacyProtocolContent;

  @NonNull
  public final Space spaceLoginOptionList;

  /**
   * Each field takes the first descendant with the matching id, and the lookups are done once
   * here, not on each access.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.btnLoginClose = rootView.findViewById(R.id.btnLoginClose);
    this.btnLoginFeedback = rootView.findViewById(R.id.btnLoginFeedback);
    this.ivLoginLogo = rootView.findViewById(R.id.ivLoginLogo);
    this.tilLoginEmail = rootView.findViewById(R.id.tilLoginEmail);
    this.etLoginEmail = rootView.findViewById(R.id.etLoginEmail);
    this.tilLoginPwd = rootView.findViewById(R.id.tilLoginPwd);
    this.etLoginPwd = rootView.findViewById(R.id.etLoginPwd);
    this.rvLoginOptionList = rootView.findViewById(R.id.rvLoginOptionList);
    this.btnLoginSubmit = rootView.findViewById(R.id.btnLoginSubmit);
    this.btnLoginForgetPwd = rootView.findViewById(R.id.btnLoginForgetPwd);
    this.btnLoginRegister = rootView.findViewById(R.id.btnLoginRegister);
    this.btnLoginScan = rootView.findViewById(R.id.btnLoginScan);
    this.btnLoginWeibo = rootView.findViewById(R.id.btnLoginWeibo);
    this.loginCheckBox = rootView.findViewById(R.id.loginCheckBox);
    this.loginPrivacyProtocolContent = rootView.findViewById(R.id.loginPrivacyProtocolContent);
    this.spaceLoginOptionList = rootView.findViewById(R.id.spaceLoginOptionList);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from the XML are not applied until the
    // caller adds the view somewhere. The cast requires the layout's root to be a
    // ConstraintLayout, otherwise a ClassCastException is thrown.
    return new ActivityLoginBinding((ConstraintLayout) inflater.inflate(R.layout.activity_login, null, false));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
