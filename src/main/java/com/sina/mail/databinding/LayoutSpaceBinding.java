/*
 * Binds layout_space, whose root is itself the only view, a Space from the androidx legacy widget
 * package. Both inflate forms end in bind, which only casts the root, so there are no child
 * lookups and none can fail.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

public final class LayoutSpaceBinding implements ViewBinding {

  public LayoutSpaceBinding(@NonNull Space spaceView) {
    this.spaceView = spaceView;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return spaceView;
  }

  @NonNull
  public final Space spaceView;

    @NonNull
    public static LayoutSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSpaceBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is any type other than that Space class.
        return new LayoutSpaceBinding((Space) rootView);
    }
}
