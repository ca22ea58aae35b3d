/*
 * Wraps a LinearLayout root and five action TextViews found by id. inflate inflates detached,
 * optionally adds the root to the parent, and calls bind. bind, the only way past the private
 * constructor, casts the root and looks up each child.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sina.mail.free.R;

/**
 * View binding for contact_detail_func_item: the contact's actions (mails, write, files, share, save to the phone).
 */
public final class ContactDetailFuncItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContactDetailWriteMail;

  @NonNull
  public final TextView btnContactDetailSendReplayMail;

  @NonNull
  public final TextView btnContactDetailFile;

  @NonNull
  public final TextView btnContactDetailShareContact;

  @NonNull
  public final TextView btnContactDetailSaveToLocalContact;

  /**
   * All five children share the TextView type, so only argument order ties each found view to its
   * field; bind passes them in the same order as these parameters.
   */
  private ContactDetailFuncItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContactDetailWriteMail, @NonNull TextView btnContactDetailSendReplayMail, @NonNull TextView btnContactDetailFile, @NonNull TextView btnContactDetailShareContact, @NonNull TextView btnContactDetailSaveToLocalContact) {
    this.rootView = rootView;
    this.btnContactDetailWriteMail = btnContactDetailWriteMail;
    this.btnContactDetailSendReplayMail = btnContactDetailSendReplayMail;
    this.btnContactDetailFile = btnContactDetailFile;
    this.btnContactDetailShareContact = btnContactDetailShareContact;
    this.btnContactDetailSaveToLocalContact = btnContactDetailSaveToLocalContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailFuncItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailFuncItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and then adds the root itself, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.contact_detail_func_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailFuncItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the layout root is not a LinearLayout, and any id
    // absent from the layout leaves its field null.
    return new ContactDetailFuncItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.btnContactDetailWriteMail),
        rootView.findViewById(R.id.btnContactDetailSendReplayMail),
        rootView.findViewById(R.id.btnContactDetailFile),
        rootView.findViewById(R.id.btnContactDetailShareContact),
        rootView.findViewById(R.id.btnContactDetailSaveToLocalContact));
  }
}
