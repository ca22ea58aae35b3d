package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the splash ad layout. It keeps the root, frame and content layouts, and getRoot
 * returns the root.
 */
public final class ActivitySplashAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The caller must pass already-inflated views. rootView is stored as rootLayout, which getRoot
   * hands back.
   */
  public ActivitySplashAdBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView author,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout contentLayout) {
    this.rootLayout = rootView;
    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
