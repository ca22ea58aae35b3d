package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.view.timepicker.SearchDatePickerView;

/**
 * Binding for the time picker dialog: title, confirm text, divider and date picker, each set once.
 */
public final class DialogSearchTimePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final View divider;

  @NonNull
  public final SearchDatePickerView datePicker;

  /**
   * titleText and confirmText share one type, so their argument order must match the fields.
   */
  public DialogSearchTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView confirmText,
      @NonNull View divider, @NonNull SearchDatePickerView datePicker) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.confirmText = confirmText;
    this.divider = divider;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
