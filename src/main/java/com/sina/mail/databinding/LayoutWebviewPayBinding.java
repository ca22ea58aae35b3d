package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * View binding with fixed references. getRoot returns the LinearLayout root, and contentFrame and
 * refreshLayout are reached directly. All three are set once in the constructor.
 */
public final class LayoutWebviewPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final PtrClassicFrameLayout refreshLayout;

  public LayoutWebviewPayBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull PtrClassicFrameLayout refreshLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
