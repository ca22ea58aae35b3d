/*
 * Exposes one editor view from its layout. The constructor and the root field are private, so
 * instances come only from inflate or bind. getRoot narrows its return type to LinearLayout so
 * callers need no cast.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.sina.mail.free.R;
import com.ypx.imagepicker.views.CustomImageEditView;

/**
 * View binding for activity_image_edit_layout: the camera photo editor.
 */
public final class ActivityImageEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomImageEditView imageEdit;

  /**
   * Private, so bind is the single place that pairs a root with its editor view.
   */
  private ActivityImageEditLayoutBinding(@NonNull LinearLayout rootView, @NonNull CustomImageEditView imageEdit) {
    this.rootView = rootView;
    this.imageEdit = imageEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated unattached and then
   * added, so bind receives the layout's own root.
   */
  @NonNull
  public static ActivityImageEditLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditLayoutBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws. A missing imageEdit id leaves the field
    // null.
    return new ActivityImageEditLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.imageEdit));
  }
}
