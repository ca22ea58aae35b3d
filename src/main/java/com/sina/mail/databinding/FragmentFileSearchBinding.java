/*
 * Binds the fragment_file_search layout: a spinner, a group, a radio group, a recycler view and
 * empty, header and footer views under a ConstraintLayout root. inflate builds the tree and passes
 * its root to bind, which resolves each child with findViewById and hands them to the constructor.
 * The fields are final, so each binding refers to exactly one inflated tree.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.view.CustomerSpinner;

public final class FragmentFileSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View emptyView;

    @NonNull
    public final Group group;

    @NonNull
    public final View headerView;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomerSpinner spinner;

    @NonNull
    public final View footerView;


    /**
     * Parameters come in a different order from the field declarations: spinner, group, emptyView,
     * radioGroup, recyclerView, headerView, footerView. Calls must follow this order, because
     * several parameters share the type View and a swap would still compile.
     */
    public FragmentFileSearchBinding(@NonNull final ConstraintLayout rootView, @NonNull final CustomerSpinner spinner,
            @NonNull final Group group, @NonNull final View emptyView, @NonNull final RadioGroup radioGroup,
            @NonNull final RecyclerView recyclerView, @NonNull final View headerView, @NonNull final View footerView) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.group = group;
        this.emptyView = emptyView;
        this.radioGroup = radioGroup;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFileSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against the parent without attaching, so it gets matching layout
        // params; attachToParent true then requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.fragment_file_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFileSearchBinding bind(@NonNull View rootView) {
        // Each findViewById result goes straight into the constructor without a null check, so an
        // id missing from the layout leaves that field null instead of failing here.
        FragmentFileSearchBinding binding = new FragmentFileSearchBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.spinner),
                rootView.findViewById(R.id.group),
                rootView.findViewById(R.id.emptyView),
                rootView.findViewById(R.id.radioGroup),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.headerView),
                rootView.findViewById(R.id.footerView));
        return binding;
    }
}
