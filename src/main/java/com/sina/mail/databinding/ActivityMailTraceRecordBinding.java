/*
 * Holds a ConstraintLayout root, an empty-state View and a RecyclerView, and hands the root out
 * through getRoot. No inflate or bind factory exists here, so the caller must find the three views
 * itself and pass them in; the constructor only stores them.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 邮件追踪记录
 */
public final class ActivityMailTraceRecordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View emptyView;

    @NonNull
    public final RecyclerView recordList;

    public ActivityMailTraceRecordBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View emptyView,
            @NonNull RecyclerView recordList
    ) {
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.recordList = recordList;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
