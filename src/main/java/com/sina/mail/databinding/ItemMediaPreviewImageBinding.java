/*
 * Holds a FrameLayout root with a placeholder image and a zoomable PhotoView, both passed in by
 * the caller; getRoot returns the FrameLayout.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;

public final class ItemMediaPreviewImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView placeholder;

  @NonNull
  public final PhotoView photoView;

  public ItemMediaPreviewImageBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView placeholder, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.placeholder = placeholder;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
