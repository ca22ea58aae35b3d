/*
 * Gives typed access to the activity_account_order_list layout, a LinearLayout root holding a
 * RecyclerView. Instances come from inflate, or from bind on a root that is already inflated.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityAccountOrderListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityAccountOrderListBinding(@NonNull LinearLayout rootLayout,
                                           @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAccountOrderListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountOrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is always inflated unattached and added afterwards; passing attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_account_order_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountOrderListBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException; recyclerView
        // holds whatever findViewById returns for R.id.recyclerView, null if that id is absent.
        return new ActivityAccountOrderListBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.recyclerView));
    }
}
