/*
 * Wraps an inflated dialog layout: bind finds the input by its id and passes it, together with the
 * root, to the constructor.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * View binding of layout_net_disk_alert_dialog: its root and the input field.
 */
public final class LayoutNetDiskAlertDialogBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText input;

  public LayoutNetDiskAlertDialogBinding(@NonNull View rootView, @NonNull AppCompatEditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetDiskAlertDialogBinding bind(@NonNull View rootView) {
    // The generic findViewById result is taken as AppCompatEditText, so a view of another type
    // under that id fails with ClassCastException.
    return new LayoutNetDiskAlertDialogBinding(rootView, rootView.findViewById(R.id.diskDialogEt));
  }
}
