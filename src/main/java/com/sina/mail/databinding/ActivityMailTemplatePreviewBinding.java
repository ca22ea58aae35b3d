package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps the scroll view and the frame that holds the mail body. Filling the frame and scrolling
 * are left to callers; this class only stores references.
 */
public final class ActivityMailTemplatePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutMailBody;

  @NonNull
  public final NestedScrollView scrollView;

  public ActivityMailTemplatePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutMailBody, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.layoutMailBody = layoutMailBody;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
