/*
 * Binds the server-side mail search screen under a ConstraintLayout root: a search bar binding, an
 * empty-state Group, a PullToFreshLayout, a result RecyclerView and a footer view. The inflate
 * overloads reach bind. bind looks up the six constructor views, then points four mutable fields
 * at the same objects, so code can use either set of names.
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

import com.sina.mail.view.PullToFreshLayout;

/**
 * 服务端搜索
 */
public final class ActivitySearchMailFromServerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final IncSearchBarBinding searchBar;

    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final PullToFreshLayout refreshLayout;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final View footerView;
    /**
     * containerSearchBar, ptrFeed, recyclerview and groupEmpty are not final and are not set by
     * the constructor. bind makes each one refer to its matching final field.
     */
    @NonNull
    public IncSearchBarBinding containerSearchBar;
    @NonNull
    public PullToFreshLayout ptrFeed;
    @NonNull
    public androidx.recyclerview.widget.RecyclerView recyclerview;
    @NonNull
    public androidx.constraintlayout.widget.Group groupEmpty;


    /**
     * Fills only the six final fields. The four alias fields stay null unless bind runs.
     */
    public ActivitySearchMailFromServerBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull IncSearchBarBinding searchBar,
            @NonNull Group emptyGroup,
            @NonNull PullToFreshLayout refreshLayout,
            @NonNull RecyclerView resultList,
            @NonNull View footerView
    ) {
        this.rootLayout = rootLayout;
        this.searchBar = searchBar;
        this.emptyGroup = emptyGroup;
        this.refreshLayout = refreshLayout;
        this.resultList = resultList;
        this.footerView = footerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySearchMailFromServerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchMailFromServerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search_mail_from_server, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchMailFromServerBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout, or the cast throws. searchBar comes from
        // IncSearchBarBinding.bind on its include view.
        ActivitySearchMailFromServerBinding binding = new ActivitySearchMailFromServerBinding((ConstraintLayout) rootView,
                IncSearchBarBinding.bind(rootView.findViewById(R.id.searchBar)),
                rootView.findViewById(R.id.emptyGroup),
                rootView.findViewById(R.id.refreshLayout),
                rootView.findViewById(R.id.resultList),
                rootView.findViewById(R.id.footerView));
        // The screen reaches the same views under these names too.
        binding.containerSearchBar = binding.searchBar;
        binding.ptrFeed = binding.refreshLayout;
        binding.recyclerview = binding.resultList;
        binding.groupEmpty = binding.emptyGroup;
        // Each alias shares its object with a final field at this point only. The aliases are not
        // final, so reassigning one later leaves its original field untouched.
        return binding;
    }
}
