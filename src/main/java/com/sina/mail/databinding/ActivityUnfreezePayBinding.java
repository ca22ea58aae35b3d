/*
 * Binds the unfreeze pay layout. inflate builds the layout without a parent and hands its root to
 * bind, which casts the root, wraps the view with id toolbar through ToolbarBlackBinding.bind, and
 * finds the container and the PtrClassicFrameLayout by id.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public final class ActivityUnfreezePayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ToolbarBlackBinding toolbarBlackRoot;

  @NonNull
  public final FrameLayout unFreezePayContainer;

  @NonNull
  public final PtrClassicFrameLayout urFreezePtrFrame;

  public ActivityUnfreezePayBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBlackBinding toolbarBlackRoot, @NonNull FrameLayout unFreezePayContainer,
      @NonNull PtrClassicFrameLayout urFreezePtrFrame) {
    this.rootLayout = rootView;
    this.toolbarBlackRoot = toolbarBlackRoot;
    this.unFreezePayContainer = unFreezePayContainer;
    this.urFreezePtrFrame = urFreezePtrFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityUnfreezePayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root, which bind then
    // requires to be a LinearLayout.
    return bind(inflater.inflate(R.layout.activity_unfreeze_pay, null, false));
  }

  @NonNull
  public static ActivityUnfreezePayBinding bind(@NonNull View rootView) {
    // The root and each looked-up view must be of the cast type, otherwise the cast throws
    // ClassCastException; the nested toolbar binding is built before the other two lookups.
    return new ActivityUnfreezePayBinding((LinearLayout) rootView,
        ToolbarBlackBinding.bind(rootView.findViewById(R.id.toolbar)),
        (FrameLayout) rootView.findViewById(R.id.unFreezePayContainer),
        (PtrClassicFrameLayout) rootView.findViewById(R.id.urFreezePtrFrame));
  }
}
