/*
 * Binds the fragment_mail_template layout: a ConstraintLayout root holding a recycler view. bind
 * resolves recyclerView through the constructor, then does a second lookup by the separate id
 * recyclerview. Code using the recyclerview field needs a binding created by bind or inflate.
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

public final class FragmentMailTemplateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Mutable and set only in bind, from R.id.recyclerview, which differs in case from the
     * R.id.recyclerView used for the final field; the two ids can refer to different views or to
     * none.
     */
    @NonNull
    public androidx.recyclerview.widget.RecyclerView recyclerview;


    public FragmentMailTemplateBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMailTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMailTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without the root being attached; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mail_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMailTemplateBinding bind(@NonNull View rootView) {
        FragmentMailTemplateBinding binding = new FragmentMailTemplateBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.recyclerView));
        binding.recyclerview = rootView.findViewById(R.id.recyclerview);
        return binding;
    }
}
