package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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

    @NonNull
    public static ContactDetailNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactDetailNoteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_detail_note_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactDetailNoteItemBinding bind(@NonNull View rootView) {
        ContactDetailNoteItemBinding binding = new ContactDetailNoteItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.noteText));
        return binding;
    }
}
