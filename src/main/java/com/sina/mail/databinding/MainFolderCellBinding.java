/*
 * Holds direct references to the folder row's root, name and count views. bind finds the children
 * by id, the constructor takes them ready-made, and inflate creates the row before calling bind.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * The drawer's folder row under an expanded account: name and unread count.
 */
public final class MainFolderCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView countText;

  public MainFolderCellBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView countText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFolderCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params here; the view is added afterwards when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_folder_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFolderCellBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, and the two children must have the field types, or a
    // ClassCastException follows.
    return new MainFolderCellBinding((LinearLayout) rootView, rootView.findViewById(R.id.nameText), rootView.findViewById(R.id.countText));
  }
}
