/*
 * Connects the dialog_search_time_picker layout to its fields. inflate inflates it detached,
 * optionally adds the root to the parent, and calls bind. bind looks up five children by id and
 * passes them, with the root cast to ConstraintLayout, to the constructor.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;
import com.sina.mail.view.timepicker.SearchDatePickerView;

/**
 * Binding for the time picker dialog: title, cancel and confirm texts, divider and date picker,
 * each set once.
 */
public final class DialogSearchTimePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView confirm;

  @NonNull
  public final View divider;

  @NonNull
  public final SearchDatePickerView pickView;

  /**
   * The three texts share one type, so their argument order must match the fields.
   */
  public DialogSearchTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView cancel,
      @NonNull AppCompatTextView confirm, @NonNull View divider,
      @NonNull SearchDatePickerView pickView) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.cancel = cancel;
    this.confirm = confirm;
    this.divider = divider;
    this.pickView = pickView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the ConstraintLayout given to the constructor, the same view bind received as
    // rootView.
    return rootLayout;
  }

  @NonNull
  public static DialogSearchTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after detached inflation, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_search_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchTimePickerBinding bind(@NonNull View rootView) {
    // Lookups run in the constructor's order, titleText, cancel, confirm, divider, pickView; an id
    // holding a view of another type throws ClassCastException when it is passed to its typed
    // parameter, and an absent id passes null.
    return new DialogSearchTimePickerBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.cancel),
        rootView.findViewById(R.id.confirm), rootView.findViewById(R.id.divider),
        rootView.findViewById(R.id.pickView));
  }
}
