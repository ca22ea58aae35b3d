/*
 * Wraps a LinearLayout root and the TextView for a contact's note. Both inflate overloads end in
 * bind, and the private constructor leaves bind as the only way to build one.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sina.mail.free.R;

/**
 * View binding for contact_detail_note_item: the contact's note.
 */
public final class ContactDetailNoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContactDetailNote;

  /**
   * Private, so every instance comes through bind with a root already cast to LinearLayout.
   */
  private ContactDetailNoteItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContactDetailNote) {
    this.rootView = rootView;
    this.tvContactDetailNote = tvContactDetailNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailNoteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after detached inflation, which needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.contact_detail_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailNoteItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout root is not a LinearLayout; an absent id
    // leaves the note field null.
    return new ContactDetailNoteItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tvContactDetailNote));
  }
}
