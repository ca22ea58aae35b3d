/*
 * Wraps a LinearLayout root and the one TextView inside it. Both inflate overloads end in bind,
 * and the constructor is private, so bind is the only way to build one.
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
 * View binding for contact_detail_delete_item: the delete button.
 */
public final class ContactDetailDeleteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnContactDetailDelete;

  /**
   * Private, so every instance comes from bind with a root already cast to LinearLayout.
   */
  private ContactDetailDeleteItemBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContactDetailDelete) {
    this.rootView = rootView;
    this.btnContactDetailDelete = btnContactDetailDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailDeleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailDeleteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after detached inflation, which needs a non-null parent
    // when it is true.
    View root = inflater.inflate(R.layout.contact_detail_delete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailDeleteItemBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout root is not a LinearLayout; an absent id
    // yields a null button.
    return new ContactDetailDeleteItemBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.btnContactDetailDelete));
  }
}
