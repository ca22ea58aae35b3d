/*
 * Holds a LinearLayout root, a MaterialButton and a text label exactly as the constructor receives
 * them. getRoot returns the LinearLayout; callers find and pass the views themselves, since no
 * inflate or bind method is present.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ItemBottomAttPickerGirdBtnBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatTextView label;

  public ItemBottomAttPickerGirdBtnBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton button, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.button = button;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
