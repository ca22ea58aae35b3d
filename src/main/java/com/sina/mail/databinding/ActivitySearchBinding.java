/*
 * Binds the search screen under a RelativeLayout root. It holds a search bar, a history flow
 * layout with a clear icon, and a result area with tabs, an empty text and a ViewPager2. The
 * inflate overloads end in bind, which builds the binding from eight looked-up views and then sets
 * five more public, non-final fields by separate id lookups. Only bind fills those extra fields,
 * so code that uses them must get the binding through bind or inflate.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sina.mail.view.SearchHistoryFlowLayout;

/**
 * 搜索页面
 */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final IncSearchBarBinding searchBar;

    @NonNull
    public final SearchHistoryFlowLayout historyFlowLayout;

    @NonNull
    public final AppCompatImageView clearIcon;

    @NonNull
    public final ConstraintLayout resultContainer;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ViewPager2 viewPager;
    /**
     * containerSearchBar, rlSearchHistory, flowLayout, tvClearHistory and ivClearHistory are
     * mutable and sit outside the constructor; each holds whatever bind last assigned.
     */
    @NonNull
    public IncSearchBarBinding containerSearchBar;
    @NonNull
    public android.widget.RelativeLayout rlSearchHistory;
    @NonNull
    public com.sina.mail.view.SearchHistoryFlowLayout flowLayout;
    @NonNull
    public android.widget.TextView tvClearHistory;
    @NonNull
    public android.widget.ImageView ivClearHistory;


    /**
     * Sets only the eight final fields. The five extra fields stay null until bind sets them.
     */
    public ActivitySearchBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull IncSearchBarBinding searchBar,
            @NonNull SearchHistoryFlowLayout historyFlowLayout,
            @NonNull AppCompatImageView clearIcon,
            @NonNull ConstraintLayout resultContainer,
            @NonNull TabLayout tabLayout,
            @NonNull TextView emptyText,
            @NonNull ViewPager2 viewPager
    ) {
        this.rootLayout = rootLayout;
        this.searchBar = searchBar;
        this.historyFlowLayout = historyFlowLayout;
        this.clearIcon = clearIcon;
        this.resultContainer = resultContainer;
        this.tabLayout = tabLayout;
        this.emptyText = emptyText;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // The root must be a RelativeLayout. searchBar is wrapped through IncSearchBarBinding.bind
        // on its include view.
        ActivitySearchBinding binding = new ActivitySearchBinding((RelativeLayout) rootView,
                IncSearchBarBinding.bind(rootView.findViewById(R.id.searchBar)),
                rootView.findViewById(R.id.historyFlowLayout),
                rootView.findViewById(R.id.clearIcon),
                rootView.findViewById(R.id.resultContainer),
                rootView.findViewById(R.id.tabLayout),
                rootView.findViewById(R.id.emptyText),
                rootView.findViewById(R.id.viewPager));
        // A second IncSearchBarBinding is built from the containerSearchBar id. It comes from a
        // separate lookup and is a separate object from searchBar.
        binding.containerSearchBar = IncSearchBarBinding.bind(rootView.findViewById(R.id.containerSearchBar));
        binding.rlSearchHistory = rootView.findViewById(R.id.rlSearchHistory);
        // flowLayout comes from the flowLayout id, apart from historyFlowLayout, which uses its
        // own id. If the layout defines only one of the two ids, the other field is null.
        binding.flowLayout = rootView.findViewById(R.id.flowLayout);
        binding.tvClearHistory = rootView.findViewById(R.id.tvClearHistory);
        binding.ivClearHistory = rootView.findViewById(R.id.ivClearHistory);
        return binding;
    }
}
