/*
 * Inflates the forget-gesture-password layout in one step. It wraps the result with a submit
 * button, a password edit text, its input layout, a divider and a message text. Because the only
 * entry point is a parentless inflate, the caller attaches the returned root itself.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.CleanableTextInputEditText;
import com.sina.lib.common.widget.CleanableTextInputLayout;
import com.sina.mail.free.R;

public final class ActivityForgetGesturePwdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final CleanableTextInputEditText passwordInput;

  @NonNull
  public final View dividerView;

  @NonNull
  public final CleanableTextInputLayout passwordInputLayout;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * The parameter order must match the argument order in inflate. dividerView sits between the two
   * password views, and only the two password views' distinct types would catch a mix-up among
   * them.
   */
  public ActivityForgetGesturePwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton submitButton, @NonNull CleanableTextInputEditText passwordInput,
      @NonNull View dividerView, @NonNull CleanableTextInputLayout passwordInputLayout,
      @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.passwordInput = passwordInput;
    this.dividerView = dividerView;
    this.passwordInputLayout = passwordInputLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  @NonNull
  public static ActivityForgetGesturePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation drops the root's layout_* attributes. The cast requires the layout root
    // to be a ConstraintLayout.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_forget_gesture_pwd, null, false);
    // Each view is found independently by its own id. Any id the layout lacks passes null into the
    // constructor, and the instance is still created.
    return new ActivityForgetGesturePwdBinding(root, root.findViewById(R.id.submitButton),
        root.findViewById(R.id.passwordInput), root.findViewById(R.id.dividerView),
        root.findViewById(R.id.passwordInputLayout), root.findViewById(R.id.messageText));
  }
}
