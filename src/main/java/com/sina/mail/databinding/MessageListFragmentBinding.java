/*
 * View binding for the message list fragment layout. Either inflate or bind builds it, and both
 * end in bind, which looks up the ad frame, refresh layout, list and empty indicator by id under a
 * FrameLayout root.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.view.PullToFreshLayout;

public final class MessageListFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout adFrame;
    @NonNull
    public final PullToFreshLayout refreshLayout;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final FrameLayout flMessageListEmptyIndicator;
    public MessageListFragmentBinding(@NonNull FrameLayout root, @NonNull FrameLayout adFrame, @NonNull PullToFreshLayout refreshLayout, @NonNull RecyclerView messageList, @NonNull FrameLayout flMessageListEmptyIndicator) {
        this.root = root;
this.adFrame = adFrame;
            this.refreshLayout = refreshLayout;
            this.messageList = messageList;
            this.flMessageListEmptyIndicator = flMessageListEmptyIndicator;
    }

@Override
@NonNull
public final View getRoot() {
        return root;
    }

    @NonNull
    public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated with attach set to false so that inflate returns the layout's own
        // root. That root is then added by hand when requested, and bind runs on it rather than on
        // the parent.
        View root = inflater.inflate(R.layout.message_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageListFragmentBinding bind(@NonNull View rootView) {
        // The root view is cast to FrameLayout, so the layout's top element must be a FrameLayout
        // or this throws ClassCastException.
        return new MessageListFragmentBinding((FrameLayout) rootView,
                rootView.findViewById(R.id.adFrame),
                rootView.findViewById(R.id.refreshLayout),
                rootView.findViewById(R.id.messageList),
                rootView.findViewById(R.id.flMessageListEmptyIndicator));
    }
}
