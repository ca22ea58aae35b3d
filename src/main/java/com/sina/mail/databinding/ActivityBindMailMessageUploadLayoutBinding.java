/*
 * Unlike bindings that receive their views, this one looks each view up in its private
 * constructor, so inflate is the only way to obtain an instance and no bind for an already
 * inflated view exists.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.mail.free.R;

/**
 * View binding for the bind-mail upload-SMS screen (activity_bind_mail_message_upload_layout).
 */
public final class ActivityBindMailMessageUploadLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatTextView messageVerificationSendNumber;

  @NonNull
  public final AppCompatTextView messageVerificationUploadMessage;

  @NonNull
  public final AppCompatTextView messageVerificationUploadNumber;

  @NonNull
  public final MaterialButton messageVerificationQuickSend;

  @NonNull
  public final MaterialButton messageVerificationComplete;

  /**
   * Each field comes from a findViewById on the root under the id of the same name; an id missing
   * from the layout leaves that field null.
   */
  private ActivityBindMailMessageUploadLayoutBinding(@NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.btnBack = rootLayout.findViewById(R.id.btnBack);
    this.messageVerificationSendNumber = rootLayout.findViewById(R.id.messageVerificationSendNumber);
    this.messageVerificationUploadMessage = rootLayout.findViewById(R.id.messageVerificationUploadMessage);
    this.messageVerificationUploadNumber = rootLayout.findViewById(R.id.messageVerificationUploadNumber);
    this.messageVerificationQuickSend = rootLayout.findViewById(R.id.messageVerificationQuickSend);
    this.messageVerificationComplete = rootLayout.findViewById(R.id.messageVerificationComplete);
  }

  @NonNull
  public static ActivityBindMailMessageUploadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and never attached here, so the caller must place getRoot itself;
    // the cast requires the layout root to be a ConstraintLayout.
    return new ActivityBindMailMessageUploadLayoutBinding(
        (ConstraintLayout) inflater.inflate(R.layout.activity_bind_mail_message_upload_layout, null, false));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
