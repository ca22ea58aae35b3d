/*
 * Holds a LinearLayout root and one MaterialButton, both passed in by the caller; getRoot returns
 * the root. It performs no view lookup and no inflation.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ItemBottomAttPickerPermissionDeniedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton button;

  public ItemBottomAttPickerPermissionDeniedBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
