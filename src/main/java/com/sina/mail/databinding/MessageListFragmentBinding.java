package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.view.PullToFreshLayout;

/**
 * Plain view binding with no variables and no rebinds; the views are fixed at construction.
 */
public final class MessageListFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final PullToFreshLayout refreshLayout;
    @NonNull
    public final RecyclerView messageList;
    public MessageListFragmentBinding(@NonNull FrameLayout root, @NonNull FrameLayout adFrame, @NonNull PullToFreshLayout refreshLayout, @NonNull RecyclerView messageList) {
        this.root = root;
this.adFrame = adFrame;
            this.refreshLayout = refreshLayout;
            this.messageList = messageList;
    }

/**
 * Returns root, not adFrame, as the view to attach.
 */
@Override
@NonNull
public final View getRoot() {
        return root;
    }

    }
