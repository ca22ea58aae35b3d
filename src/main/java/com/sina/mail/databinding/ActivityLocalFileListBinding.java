package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.view.IOSTitleBar;

/**
 * toolbarInclude is the binding of an included layout rather than a view, so its views are reached
 * through it. The list and title bar are plain views in this tree.
 */
public final class ActivityLocalFileListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IncToolbarBinding toolbarInclude;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IOSTitleBar titleBar;

  public ActivityLocalFileListBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncToolbarBinding toolbarInclude, @NonNull RecyclerView recyclerView,
      @NonNull IOSTitleBar titleBar) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
