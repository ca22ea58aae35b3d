/*
 * Binds a LinearLayout root that holds one FrameLayout list container. Both inflate overloads
 * route through bind, which casts the root and finds listContainer by id. getRoot returns the root
 * for the caller to display.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySignatureListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout listContainer;

    public ActivitySignatureListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull FrameLayout listContainer
    ) {
        this.rootLayout = rootLayout;
        this.listContainer = listContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySignatureListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: there is no parent, so there are no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignatureListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, if any, only shapes the root's layout params here.
        View root = inflater.inflate(R.layout.activity_signature_list, parent, false);
        // Needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignatureListBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ActivitySignatureListBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.listContainer));
    }
}
