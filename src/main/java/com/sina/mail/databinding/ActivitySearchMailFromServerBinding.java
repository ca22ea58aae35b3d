package com.sina.mail.databinding;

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

    /**
     * emptyGroup is a ConstraintLayout Group. Its visibility applies to all the views it
     * references.
     */
    @NonNull
    public final Group emptyGroup;

    @NonNull
    public final PullToFreshLayout refreshLayout;

    @NonNull
    public final RecyclerView resultList;

    /**
     * footerView is a plain View field. This class does not attach it to resultList or any
     * adapter.
     */
    @NonNull
    public final View footerView;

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
}
