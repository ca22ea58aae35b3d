/*
 * Binds item_category_manager_edit, a ConstraintLayout holding title, subtitle and action text
 * views. inflate creates the layout with the parent only lending layout parameters, adds it to the
 * parent when asked and then calls bind. bind looks each text view up by id under the root and
 * passes all of them to the constructor.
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

public final class ItemCategoryManagerEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  public ItemCategoryManagerEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView actionText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @NonNull
    public static ItemCategoryManagerEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the layout parameters from the XML root are not applied and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryManagerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; attaching is done below only when attachToParent is true,
        // and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.item_category_manager_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryManagerEditBinding bind(@NonNull View rootView) {
        // The three text views share a type, so the order of these lookups alone decides which
        // field receives which view.
        return new ItemCategoryManagerEditBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.actionText),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.titleText));
    }
}
