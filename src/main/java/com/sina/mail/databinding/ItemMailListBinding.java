/*
 * Implements ViewBinding without holding any views; getRoot returns null, so no root view is
 * available from it.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemMailListBinding implements ViewBinding {

  @Override
  @NonNull
  public View getRoot() {
    return null;
  }
}
