package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binding for the unfreeze payment screen. It keeps the root layout, a frame layout and the
 * pull-to-refresh container, and getRoot returns the root.
 */
public final class ActivityUnfreezePayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final PtrClassicFrameLayout ptrLayout;

  /**
   * The caller must pass already-inflated views. rootView becomes rootLayout, the view getRoot
   * returns.
   */
  public ActivityUnfreezePayBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBlackBinding toolbarBlackRoot, @NonNull FrameLayout frameLayout,
      @NonNull PtrClassicFrameLayout ptrLayout) {
    this.rootLayout = rootView;
    this.frameLayout = frameLayout;
    this.ptrLayout = ptrLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
