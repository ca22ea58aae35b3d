package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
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
    @NonNull
    public android.view.View imageEdit;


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

    @NonNull
    public static ActivityImageEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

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
        ActivityImageEditLayoutBinding binding = new ActivityImageEditLayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.customImageEditView));
        binding.imageEdit = rootView.findViewById(R.id.imageEdit);
        return binding;
    }
}
