/*
 * Holds direct references to the function row's root, icon, title and count views. bind looks the
 * children up by id, while the public constructor accepts them ready-made. inflate creates the row
 * and passes it to bind.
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
 * The drawer's function zone row: icon, name and a count.
 */
public final class MainFunctionalCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView countText;

  public MainFunctionalCellBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView countText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFunctionalCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the parent supplies only layout params; the view is added
    // afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.main_functional_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFunctionalCellBinding bind(@NonNull View rootView) {
    // Casts the root to LinearLayout; the three lookups are inferred to their field types, so a
    // mismatched view throws ClassCastException.
    return new MainFunctionalCellBinding((LinearLayout) rootView, rootView.findViewById(R.id.iconImage), rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.countText));
  }
}
