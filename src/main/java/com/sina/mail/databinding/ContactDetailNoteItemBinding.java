package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the note item: a LinearLayout root holding one text view.
 */
public final class ContactDetailNoteItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView noteText;

  public ContactDetailNoteItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView noteText) {
    this.rootLayout = rootView;
    this.noteText = noteText;
  }

  /**
   * Returns the LinearLayout passed as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
