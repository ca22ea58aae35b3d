/*
 * Wraps a LinearLayout root, a TextView and three RecyclerViews of a share dialog, all found by
 * id. inflate inflates detached, optionally adds the root to the parent, and calls bind. bind
 * casts the root and passes the looked-up children to the private constructor.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.sina.mail.free.R;

/**
 * View binding for dialog_att_edit_share: the share targets, the add-to grid and the other actions of the image-edit share sheet.
 */
public final class DialogAttEditShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final RecyclerView shareGridView;

  @NonNull
  public final RecyclerView addGridView;

  @NonNull
  public final RecyclerView otherFucGridView;

  /**
   * The three RecyclerViews share one type, so only argument order ties them to shareGridView,
   * addGridView and otherFucGridView; bind keeps that order.
   */
  private DialogAttEditShareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShareTo, @NonNull RecyclerView shareGridView, @NonNull RecyclerView addGridView, @NonNull RecyclerView otherFucGridView) {
    this.rootView = rootView;
    this.tvShareTo = tvShareTo;
    this.shareGridView = shareGridView;
    this.addGridView = addGridView;
    this.otherFucGridView = otherFucGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttEditShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttEditShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after detached inflation, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_att_edit_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttEditShareBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout root is not a LinearLayout, and any id
    // absent from the layout leaves its field null.
    return new DialogAttEditShareBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tvShareTo),
        rootView.findViewById(R.id.shareGridView),
        rootView.findViewById(R.id.addGridView),
        rootView.findViewById(R.id.otherFucGridView));
  }
}
