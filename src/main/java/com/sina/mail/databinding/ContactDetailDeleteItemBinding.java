package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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

    @NonNull
    public static ContactDetailDeleteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactDetailDeleteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.contact_detail_delete_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactDetailDeleteItemBinding bind(@NonNull View rootView) {
        ContactDetailDeleteItemBinding binding = new ContactDetailDeleteItemBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.deleteText));
        return binding;
    }
}
