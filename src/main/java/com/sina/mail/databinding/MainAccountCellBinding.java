/*
 * Holds direct references to the account row's root and its three child views. bind looks the
 * children up by id, while the public constructor takes them ready-made. inflate creates the row
 * and hands it to bind.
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

import com.sina.mail.free.R;

/**
 * The drawer's account row: address, unread count and the expand arrow.
 */
public final class MainAccountCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView emailText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatImageView arrowImage;

  public MainAccountCellBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView emailText, @NonNull AppCompatTextView countText, @NonNull AppCompatImageView arrowImage) {
    this.rootView = rootView;
    this.emailText = emailText;
    this.countText = countText;
    this.arrowImage = arrowImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAccountCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the parent supplies only layout params; the view is added
    // afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_account_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainAccountCellBinding bind(@NonNull View rootView) {
    // Casts the root to LinearLayout; the child lookups are inferred to their field types, so a
    // mismatched view throws ClassCastException.
    return new MainAccountCellBinding((LinearLayout) rootView, rootView.findViewById(R.id.emailText), rootView.findViewById(R.id.countText), rootView.findViewById(R.id.arrowImage));
  }
}
