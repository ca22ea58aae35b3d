/*
 * Holds views of a reminder dialog with a RelativeLayout root. bind passes seven children to the
 * constructor and then assigns arrowImageView on the new object. inflate inflates detached, adds
 * the root to the parent only when asked, and calls bind.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class DialogAttTransformRemindBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatTextView cancelText;
    /**
     * Non-final and set only by bind after construction, so it stays null on an instance built
     * directly with the constructor.
     */
    @NonNull
    public android.widget.ImageView arrowImageView;


  /**
   * Four AppCompatTextView parameters arrive in the order title, message, confirm, cancel with
   * other types between them, and bind must pass its lookups in that order.
   */
  public DialogAttTransformRemindBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView messageText,
      @NonNull LinearLayout buttonBar, @NonNull RecyclerView itemList,
      @NonNull AppCompatTextView confirmText, @NonNull AppCompatImageView closeIcon,
      @NonNull AppCompatTextView cancelText) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.buttonBar = buttonBar;
    this.itemList = itemList;
    this.confirmText = confirmText;
    this.closeIcon = closeIcon;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

    @NonNull
    public static DialogAttTransformRemindBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAttTransformRemindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps the parent's layout params without attaching; the manual
        // addView then needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.dialog_att_transform_remind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAttTransformRemindBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException for a non-RelativeLayout root, and a view of the
        // wrong type under an id throws when it is passed to its typed parameter.
        DialogAttTransformRemindBinding binding = new DialogAttTransformRemindBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.messageText),
                rootView.findViewById(R.id.buttonBar),
                rootView.findViewById(R.id.itemList),
                rootView.findViewById(R.id.confirmText),
                rootView.findViewById(R.id.closeIcon),
                rootView.findViewById(R.id.cancelText));
        // findViewById returns null if the layout has no arrowImageView id.
        binding.arrowImageView = rootView.findViewById(R.id.arrowImageView);
        return binding;
    }
}
