/*
 * Inflates the SMS verification layout and checks, one id at a time, that every required view is
 * present before building the binding. The first absent view ends the checks and produces a
 * NullPointerException naming its resource. Some views are only checked, not stored: the binding
 * keeps the back button, the code input, the next button and the send-code text.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.CleanableTextInputEditText;
import com.sina.lib.common.widget.CleanableTextInputLayout;
import com.sina.mail.free.R;

public final class ActivityLoginSmsVerifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final CleanableTextInputEditText verifyCodeInput;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatTextView sendVerifyText;

  public ActivityLoginSmsVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backButton,
      @NonNull CleanableTextInputEditText verifyCodeInput, @NonNull MaterialButton nextButton,
      @NonNull AppCompatTextView sendVerifyText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.verifyCodeInput = verifyCodeInput;
    this.nextButton = nextButton;
    this.sendVerifyText = sendVerifyText;
  }

  /**
   * parent only supplies layout params and may be null. The root is never attached, so the caller
   * adds it itself.
   */
  @NonNull
  public static ActivityLoginSmsVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.activity_login_sms_verify, parent, false);
    // Holds the id of the current lookup so that, after a break, it names the view that was not
    // found.
    int id;
    // A labelled block: each break jumps past the return to the exception code below. The return
    // is reached only if all seven lookups succeed.
    missingId: {
      id = R.id.btnBack;
      // ViewBindings.findChildViewById returns null when no matching view is found, which triggers
      // the break.
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.etSmsCodeVerifyCode;
      CleanableTextInputEditText verifyCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeInput == null) {
        break missingId;
      }

      // This and the other checked-but-unstored lookups still make the layout require these ids;
      // if any is absent, inflate throws instead of returning.
      id = R.id.inputPhoneTitle;
      AppCompatTextView inputPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneTitle == null) {
        break missingId;
      }

      id = R.id.smsCodeLayout;
      LinearLayout smsCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeLayout == null) {
        break missingId;
      }

      id = R.id.smsCodeNext;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.smsCodeSendVerify;
      AppCompatTextView sendVerifyText = ViewBindings.findChildViewById(rootView, id);
      if (sendVerifyText == null) {
        break missingId;
      }

      id = R.id.tilRegVerifyCode;
      CleanableTextInputLayout tilRegVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tilRegVerifyCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. Only four of the looked-up views go to the
      // constructor.
      return new ActivityLoginSmsVerifyBinding((LinearLayout) rootView, backButton, verifyCodeInput,
          nextButton, sendVerifyText);
    }
    // For example, if btnBack is found but etSmsCodeVerifyCode is not, id still holds
    // R.id.etSmsCodeVerifyCode. getResourceName then returns its full name in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
