/*
 * Binds activity_category_manager_layout, a ConstraintLayout root holding one RecyclerView named
 * rv, through inflate or bind.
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

public final class ActivityCategoryManagerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView rv;

    public ActivityCategoryManagerLayoutBinding(@NonNull ConstraintLayout rootLayout,
                                                  @NonNull RecyclerView rv) {
        this.rootLayout = rootLayout;
        this.rv = rv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCategoryManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout parameters reach the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCategoryManagerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is always inflated unattached and added afterwards when asked; attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_category_manager_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCategoryManagerLayoutBinding bind(@NonNull View rootView) {
        // The root cast needs a ConstraintLayout; rv is null if R.id.rv is missing from the
        // layout.
        return new ActivityCategoryManagerLayoutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.rv));
    }
}
