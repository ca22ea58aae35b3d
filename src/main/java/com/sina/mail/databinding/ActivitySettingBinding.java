/*
 * Binds a LinearLayout page whose only content is a RecyclerView. inflate creates the layout and
 * optionally attaches it to a parent. bind finds the list by id and passes it with the cast root
 * to the public constructor, which stores both views.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * The settings screens' page: one list of setting rows.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public, so a caller can also build the binding from views it already has.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only, and attaching happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The list's resource id is setting_list, while the field is named recyclerView. The root must
    // be a LinearLayout.
    return new ActivitySettingBinding((LinearLayout) rootView, rootView.findViewById(R.id.setting_list));
  }
}
