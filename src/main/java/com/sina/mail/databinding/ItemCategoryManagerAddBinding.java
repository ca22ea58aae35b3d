/*
 * Binds the add row: inflate builds item_category_manager_add and then calls bind, which wraps the
 * root and its text view. Both inflate overloads end in bind, so each binding comes from a freshly
 * created view.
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

public final class ItemCategoryManagerAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView text;

  public ItemCategoryManagerAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @NonNull
    public static ItemCategoryManagerAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryManagerAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false so the parent only supplies layout parameters and the view is added by hand
        // below. With the one-argument overload the parent is null and nothing is attached;
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.item_category_manager_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryManagerAddBinding bind(@NonNull View rootView) {
        // The root is cast, so a root that is not a ConstraintLayout throws ClassCastException;
        // the text view is stored as findViewById returns it.
        return new ItemCategoryManagerAddBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.text));
    }
}
