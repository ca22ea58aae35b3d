package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

/**
 * The Space is itself the root, so getRoot and spaceView return the same view.
 */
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
}
