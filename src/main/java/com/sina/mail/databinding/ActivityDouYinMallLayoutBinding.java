/*
 * Inflates the mall layout and keeps its close icon and its container frame as public fields. Only
 * a parentless inflate is offered, so the root is never attached here and the caller has to add it
 * to a container.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class ActivityDouYinMallLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final FrameLayout miniAppContainer;

  public ActivityDouYinMallLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull FrameLayout miniAppContainer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.miniAppContainer = miniAppContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  @NonNull
  public static ActivityDouYinMallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are dropped. The cast requires the layout
    // root to be a LinearLayout, and an id missing from the layout leaves that field null.
    LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_dou_yin_mall_layout, null, false);
    return new ActivityDouYinMallLayoutBinding(root, root.findViewById(R.id.ivClose),
        root.findViewById(R.id.miniAppContainer));
  }
}
