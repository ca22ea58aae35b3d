package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for this dialog with a RelativeLayout root; every reference is set once in the
 * constructor.
 */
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
   * titleText, messageText, confirmText and cancelText share one type, so a swapped argument
   * compiles and binds the wrong view.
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

  /**
   * Returns the RelativeLayout given as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
