package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ypx.imagepicker.views.CustomImageEditView;

/**
 * Wraps a single image edit view inside a LinearLayout root. getRoot returns the layout, not the
 * edit view.
 */
public final class ActivityImageEditLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CustomImageEditView customImageEditView;

  public ActivityImageEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomImageEditView customImageEditView) {
    this.rootView = rootView;
    this.customImageEditView = customImageEditView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
