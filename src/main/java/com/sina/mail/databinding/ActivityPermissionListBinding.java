/*
 * Binds the permission list screen: a LinearLayout root, a nested toolbar binding and a
 * RecyclerView for the list. inflate inflates without a parent and passes the result to bind. bind
 * casts the root, wraps the toolbar include with IncToolbarBinding.bind and looks up the list by
 * id.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * 权限列表
 */
public final class ActivityPermissionListBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final IncToolbarBinding toolbar;

    @NonNull
    public final RecyclerView permissionList;

    public ActivityPermissionListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull IncToolbarBinding toolbar,
            @NonNull RecyclerView permissionList
    ) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.permissionList = permissionList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityPermissionListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the caller must place the returned root itself.
        return bind(inflater.inflate(R.layout.activity_permission_list, null, false));
    }

    @NonNull
    public static ActivityPermissionListBinding bind(@NonNull View rootView) {
        // The RecyclerView cast, like the root cast, throws ClassCastException if the id names a
        // view of another type.
        return new ActivityPermissionListBinding((LinearLayout) rootView,
                IncToolbarBinding.bind(rootView.findViewById(R.id.toolbar)),
                (RecyclerView) rootView.findViewById(R.id.permissionList));
    }
}
