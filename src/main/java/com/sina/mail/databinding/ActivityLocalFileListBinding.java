/*
 * Binds the local file list layout. inflate builds the tree and passes it to bind, which resolves
 * a recycler view and a title bar. bind also wraps the included toolbar view in its own nested
 * binding, so its children are reached through toolbarInclude rather than directly.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.view.IOSTitleBar;

public final class ActivityLocalFileListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the binding of the included toolbar layout, not a view. Its views are reached through
   * this nested object.
   */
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

    @NonNull
    public static ActivityLocalFileListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityLocalFileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached even when attaching, so the root handed to bind is the layout root
        // that the ConstraintLayout cast expects.
        View root = inflater.inflate(R.layout.activity_local_file_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocalFileListBinding bind(@NonNull View rootView) {
        // The view found under the include's id is passed to IncToolbarBinding.bind, so that id
        // must exist in this layout for the nested binding to be built from it.
        return new ActivityLocalFileListBinding((ConstraintLayout) rootView,
                IncToolbarBinding.bind(rootView.findViewById(R.id.toolbarInclude)),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.titleBar));
    }
}
