package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.view.IOSTitleBar;

/**
 * Here the root field is named rootView, not rootLayout as in the sibling bindings.
 */
public final class DialogSignatureListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final IOSTitleBar titleBar;

  public DialogSignatureListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull IOSTitleBar titleBar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.titleBar = titleBar;
  }

  /**
   * Returns the LinearLayout field rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
