/*
 * Binds item_mail_template, a ConstraintLayout with an icon and title and subtitle text views.
 * Both inflate overloads create the layout with attaching left to this code, add it to the parent
 * only when asked and return bind's result. bind finds each view by id under the root and passes
 * them in constructor order.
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

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemMailTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;


  public ItemMailTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView icon, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @NonNull
    public static ItemMailTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMailTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only lends layout parameters here; attachToParent true with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_mail_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMailTemplateBinding bind(@NonNull View rootView) {
        // subtitleText and titleText share a type, so these two lookups must stay in constructor
        // order; a root that is not a ConstraintLayout throws ClassCastException.
        ItemMailTemplateBinding binding = new ItemMailTemplateBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.titleText));
        return binding;
    }
}
