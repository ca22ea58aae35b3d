/*
 * Wraps a ConstraintLayout root and its icon, name and size views. bind finds the three by id,
 * rejects the layout if any is absent and builds the holder; getRoot returns the root.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * One shared file's row: its type icon, name and size.
 */
public final class ItemFileDataLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView ivFileIcon;
  @NonNull
  public final AppCompatTextView tvFileName;
  @NonNull
  public final AppCompatTextView tvFileSize;

  public ItemFileDataLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFileIcon, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvFileSize) {
    this.rootView = rootView;
    this.ivFileIcon = ivFileIcon;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds an inflated item_file_data_layout; a missing view throws NullPointerException. */
  @NonNull
  public static ItemFileDataLayoutBinding bind(@NonNull View rootView) {
    AppCompatImageView icon = rootView.findViewById(R.id.ivFileIcon);
    AppCompatTextView name = rootView.findViewById(R.id.tvFileName);
    AppCompatTextView size = rootView.findViewById(R.id.tvFileSize);
    // All three are tested at once, so the message does not say which view was absent.
    if (icon == null || name == null || size == null) {
      throw new NullPointerException("Missing required view in item_file_data_layout");
    }
    // The root is cast only after the lookups succeed; a root of another type then throws
    // ClassCastException.
    return new ItemFileDataLayoutBinding((ConstraintLayout) rootView, icon, name, size);
  }
}
