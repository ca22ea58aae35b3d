/*
 * Binds the item_att_share_func layout, with a LinearLayout root holding an icon and a title. Both
 * inflate overloads create the tree and hand its root to bind, which looks up the two children by
 * id. The constructor is private, so inflate and bind are the only ways to create an instance.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sina.mail.free.R;

/**
 * View binding for item_att_share_func: one action of the share sheet, its icon and its title.
 */
public final class ItemAttShareFuncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the view references always come from bind's lookups and not from outside code.
   */
  private ItemAttShareFuncBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttShareFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttShareFuncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_att_share_func, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttShareFuncBinding bind(@NonNull View rootView) {
    // No lookup result is checked, so a missing ivIcon or tvTitle becomes a null field.
    return new ItemAttShareFuncBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ivIcon),
        rootView.findViewById(R.id.tvTitle));
  }
}
