/*
 * Binds item_category_manager_label, a ConstraintLayout root with one label text view. inflate
 * builds the layout, attaches it to the parent only when attachToParent is true and passes it to
 * bind, which looks up the label by id and casts the root.
 */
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

public final class ItemCategoryManagerLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelText;

  public ItemCategoryManagerLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @NonNull
    public static ItemCategoryManagerLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryManagerLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and adding afterwards means a null parent works for
        // the plain overload but throws NullPointerException if attaching is requested.
        View root = inflater.inflate(R.layout.item_category_manager_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryManagerLabelBinding bind(@NonNull View rootView) {
        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new ItemCategoryManagerLabelBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.labelText));
    }
}
