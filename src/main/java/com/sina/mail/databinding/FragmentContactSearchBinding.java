/*
 * Holds direct references to the views of the fragment_contact_search layout, so a fragment can
 * reach them without looking each one up again. A caller either inflates the layout, which hands
 * the new root to bind, or calls bind on a root it already has. bind casts the root to
 * ConstraintLayout and finds each child by id. All fields are final and set once in the
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.view.CustomerSpinner;

public final class FragmentContactSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View emptyView;

    @NonNull
    public final Group group;

    @NonNull
    public final View loadingView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomerSpinner spinner;


    public FragmentContactSearchBinding(@NonNull final ConstraintLayout rootView, @NonNull final CustomerSpinner spinner,
            @NonNull final Group group, @NonNull final RecyclerView recyclerView, @NonNull final View emptyView,
            @NonNull final View loadingView) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.group = group;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the root still gets layout parameters
        // generated by that parent, while adding it is left to the check below; attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_contact_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactSearchBinding bind(@NonNull View rootView) {
        // findViewById returns null for an id absent from the tree and nothing here checks for
        // that, so a missing view shows up later as a null field; a root that is not a
        // ConstraintLayout throws ClassCastException.
        FragmentContactSearchBinding binding = new FragmentContactSearchBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.spinner),
                rootView.findViewById(R.id.group),
                rootView.findViewById(R.id.recyclerView),
                rootView.findViewById(R.id.emptyView),
                rootView.findViewById(R.id.loadingView));
        return binding;
    }
}
