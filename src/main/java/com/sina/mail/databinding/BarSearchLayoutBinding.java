package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding holding the two floating buttons; both references are fixed at construction.
 */
public final class BarSearchLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ExtendedFloatingActionButton extendedFab;

  public BarSearchLayoutBinding(@NonNull View rootView, @NonNull FloatingActionButton fab,
      @NonNull ExtendedFloatingActionButton extendedFab) {
    this.rootView = rootView;
    this.fab = fab;
    this.extendedFab = extendedFab;
  }

  /**
   * Returns the root view passed to the constructor.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
