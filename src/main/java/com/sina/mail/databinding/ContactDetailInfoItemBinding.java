/*
 * Wraps a LinearLayout root and five TextViews showing a contact's details, found by id. inflate
 * inflates the layout detached, optionally adds the root to the parent, and passes it to bind.
 * bind casts the root and looks up each child for the private constructor.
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
 * View binding for contact_detail_info_item: the contact's account, name, addresses and phone.
 */
public final class ContactDetailInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContactDetailAccount;

  @NonNull
  public final TextView tvContactDetailName;

  @NonNull
  public final TextView tvContactDetailMailAddress;

  @NonNull
  public final TextView tvContactDetailOtherMailAddress;

  @NonNull
  public final TextView tvContactDetailPhone;

  /**
   * The five parameters are all TextView, so swapping two in bind would compile and put text in
   * the wrong view; the order here is account, name, address, other address, phone.
   */
  private ContactDetailInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContactDetailAccount, @NonNull TextView tvContactDetailName, @NonNull TextView tvContactDetailMailAddress, @NonNull TextView tvContactDetailOtherMailAddress, @NonNull TextView tvContactDetailPhone) {
    this.rootView = rootView;
    this.tvContactDetailAccount = tvContactDetailAccount;
    this.tvContactDetailName = tvContactDetailName;
    this.tvContactDetailMailAddress = tvContactDetailMailAddress;
    this.tvContactDetailOtherMailAddress = tvContactDetailOtherMailAddress;
    this.tvContactDetailPhone = tvContactDetailPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after detached inflation, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.contact_detail_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailInfoItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout root is not a LinearLayout; an absent id
    // leaves that field null.
    return new ContactDetailInfoItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tvContactDetailAccount),
        rootView.findViewById(R.id.tvContactDetailName),
        rootView.findViewById(R.id.tvContactDetailMailAddress),
        rootView.findViewById(R.id.tvContactDetailOtherMailAddress),
        rootView.findViewById(R.id.tvContactDetailPhone));
  }
}
