/*
 * Binds a LinearLayout page that holds a single FrameLayout container, into which the screen adds
 * its content at run time. inflate creates the layout and optionally attaches it to a parent. bind
 * finds the container by id and passes it with the cast root to the public constructor.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * A page that shows one web view, placed by the screen inside [tosContainer].
 */
public final class ActivitySettingTosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout tosContainer;

  /**
   * Public, so the binding can also be built from views the caller already holds.
   */
  public ActivitySettingTosBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout tosContainer) {
    this.rootView = rootView;
    this.tosContainer = tosContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingTosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingTosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent affects layout parameters only. Attaching happens just below, and only when
    // asked.
    View root = inflater.inflate(R.layout.activity_setting_tos, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingTosBinding bind(@NonNull View rootView) {
    // The container's resource id is fl_tos_container. The root must be a LinearLayout or the cast
    // fails.
    return new ActivitySettingTosBinding((LinearLayout) rootView, rootView.findViewById(R.id.fl_tos_container));
  }
}
