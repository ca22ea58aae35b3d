/*
 * Wraps an item whose whole layout is one AppCompatImageView; getRoot returns that view, and no
 * inflate or bind helper exists.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ItemBottomAttPickerCaptureBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView rootView;

  public ItemBottomAttPickerCaptureBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
