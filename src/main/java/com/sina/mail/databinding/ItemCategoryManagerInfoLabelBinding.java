/*
 * Binds item_category_manager_info_label, a ConstraintLayout with a title text view and a value
 * text view. Both inflate overloads create the layout with attaching left to this code, attach it
 * only on request and finish in bind, which finds the two text views by id under the root.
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

public final class ItemCategoryManagerInfoLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView valueText;

  public ItemCategoryManagerInfoLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @NonNull
    public static ItemCategoryManagerInfoLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryManagerInfoLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the inflater from attaching; the parent, when given, only supplies layout
        // parameters until addView below.
        View root = inflater.inflate(R.layout.item_category_manager_info_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryManagerInfoLabelBinding bind(@NonNull View rootView) {
        // titleText and valueText share a type, so swapping these two ids compiles yet shows each
        // value in the other view.
        return new ItemCategoryManagerInfoLabelBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.valueText));
    }
}
