/*
 * Inflates the up-link SMS layout and requires four views: a back icon, a send-message button, a
 * complete button and an upload message text. The views are looked up in a fixed order, and the
 * first missing one stops the lookup and throws a NullPointerException naming its resource.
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
import com.sina.mail.free.R;

public final class ActivityLoginUpLinkSmsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final MaterialButton sendMessageButton;

  @NonNull
  public final AppCompatTextView uploadMessageText;

  @NonNull
  public final MaterialButton completeButton;

  /**
   * The last two parameters are in a different order from the field declarations: completeButton
   * comes before uploadMessageText. The two MaterialButton arguments share a type, so swapping
   * them would compile.
   */
  public ActivityLoginUpLinkSmsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull MaterialButton sendMessageButton,
      @NonNull MaterialButton completeButton, @NonNull AppCompatTextView uploadMessageText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.sendMessageButton = sendMessageButton;
    this.completeButton = completeButton;
    this.uploadMessageText = uploadMessageText;
  }

  /**
   * parent may be null and is used only for layout params. The caller attaches the returned root.
   */
  @NonNull
  public static ActivityLoginUpLinkSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.activity_login_up_link_sms, parent, false);
    int id;
    // The labelled block reaches the return only if every lookup is non-null. Any break falls
    // through to the exception below with id set to the failed lookup.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.sendMsg;
      MaterialButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      // If this button is missing, id already holds R.id.upLink_Complete when the break lands, so
      // the exception names it even though the earlier views were found.
      id = R.id.upLink_Complete;
      MaterialButton completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.upLink_upload_message;
      AppCompatTextView uploadMessageText = ViewBindings.findChildViewById(rootView, id);
      if (uploadMessageText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the cast.
      return new ActivityLoginUpLinkSmsBinding((LinearLayout) rootView, backButton,
          sendMessageButton, completeButton, uploadMessageText);
    }
    // getResourceName turns the integer id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
