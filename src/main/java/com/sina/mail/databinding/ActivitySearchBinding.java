package com.sina.mail.databinding;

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
    /**
     * searchBar is an IncSearchBarBinding object, so its widgets are reached through it.
     */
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

    /**
     * viewPager shows no pages until an adapter is set, and tabLayout does not follow it on its
     * own.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Every argument has a distinct type, so a misordered call fails to compile rather than
     * binding the wrong view.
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
}
