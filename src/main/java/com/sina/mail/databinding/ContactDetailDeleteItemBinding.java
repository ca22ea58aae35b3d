package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the delete item: a root layout and one text view, both fixed at construction.
 */
public final class ContactDetailDeleteItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView deleteText;

  public ContactDetailDeleteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deleteText) {
    this.rootLayout = rootView;
    this.deleteText = deleteText;
  }

  /**
   * Returns the ConstraintLayout passed as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
