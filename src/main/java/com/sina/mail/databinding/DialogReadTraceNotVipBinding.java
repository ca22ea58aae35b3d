/*
 * Holds the ConstraintLayout root, two buttons and a switch of a dialog, found by id in bind.
 * inflate inflates detached, optionally adds the root to the parent, and calls bind.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class DialogReadTraceNotVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final SwitchCompat readTraceSwitch;


  /**
   * confirmButton and cancelButton share one type, so their argument order is the only thing that
   * keeps the two apart.
   */
  public DialogReadTraceNotVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull MaterialButton cancelButton,
      @NonNull SwitchCompat readTraceSwitch) {
    this.rootLayout = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.readTraceSwitch = readTraceSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

    @NonNull
    public static DialogReadTraceNotVipBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReadTraceNotVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done after detached inflation, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_read_trace_not_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReadTraceNotVipBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException when the layout root is not a ConstraintLayout; an
        // absent id leaves that field null.
        DialogReadTraceNotVipBinding binding = new DialogReadTraceNotVipBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.confirmButton),
                rootView.findViewById(R.id.cancelButton),
                rootView.findViewById(R.id.readTraceSwitch));
        return binding;
    }
}
