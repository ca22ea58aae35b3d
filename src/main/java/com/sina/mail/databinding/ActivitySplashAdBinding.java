/*
 * Inflates the splash ad layout without a parent, finds the ad and logo containers under its root
 * by id, and keeps them with the root so callers reach these views without their own lookups.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * Binding for the splash ad layout. It keeps the root, the ad container and the logo container,
 * and getRoot returns the root.
 */
public final class ActivitySplashAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final LinearLayout splashAdLogoContainer;

  public ActivitySplashAdBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView author,
      @NonNull FrameLayout splashAdContainer, @NonNull LinearLayout splashAdLogoContainer) {
    this.rootLayout = rootView;
    this.splashAdContainer = splashAdContainer;
    this.splashAdLogoContainer = splashAdLogoContainer;
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated root is returned unattached and gets
    // no layout params from a container; the cast requires the layout's top view to be a
    // LinearLayout.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_splash_ad, null, false);
    // Each lookup searches beneath the root, in the order the constructor takes its view
    // parameters.
    return new ActivitySplashAdBinding(root, root.findViewById(R.id.main_logo),
        root.findViewById(R.id.splashAdContainer), root.findViewById(R.id.splashAdLogoContainer));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
