/*
 * Wraps a layout that has a ConstraintLayout root and a list view, built either by inflating the
 * layout or by binding an existing root. bind looks the list up under two ids. It stores one
 * result in the final recyclerView field and the other in the mutable recyclerview field.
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

public final class PopSearchLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView recyclerview;

    public PopSearchLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PopSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root to parent itself when asked, so the
        // returned binding's root is the inflated view rather than the parent.
        View root = inflater.inflate(R.layout.pop_search_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopSearchLayoutBinding bind(@NonNull View rootView) {
        // The root is cast to ConstraintLayout, and findViewById results are stored as returned,
        // so an id missing from the layout leaves its field null.
        PopSearchLayoutBinding binding = new PopSearchLayoutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.recyclerView));
        binding.recyclerview = rootView.findViewById(R.id.recyclerview);
        return binding;
    }
}
