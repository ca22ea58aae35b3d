/*
 * Holds the pay web view layout's root, container and pull-to-refresh frame. inflate builds the
 * view and passes it to bind, which casts the root and looks up the other two views by id.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * View binding with fixed references. getRoot returns the LinearLayout root, and the web view
 * container and its pull-to-refresh frame are reached directly. All three are set once in the
 * constructor.
 */
public final class LayoutWebviewPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerWebViewPay;

  @NonNull
  public final PtrClassicFrameLayout ptrWebViewPay;

  public LayoutWebviewPayBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout containerWebViewPay,
      @NonNull PtrClassicFrameLayout ptrWebViewPay) {
    this.rootView = rootView;
    this.containerWebViewPay = containerWebViewPay;
    this.ptrWebViewPay = ptrWebViewPay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWebviewPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the inflated view gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWebviewPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; the parent is used only for layout params, and the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_webview_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWebviewPayBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; both lookups are cast, so a view of another type under
    // either id throws ClassCastException.
    return new LayoutWebviewPayBinding((LinearLayout) rootView,
        (FrameLayout) rootView.findViewById(R.id.containerWebViewPay),
        (PtrClassicFrameLayout) rootView.findViewById(R.id.ptrWebViewPay));
  }
}
