/*
 * Pairs a RelativeLayout root with a RecyclerView list. Only the constructor exists, so callers
 * inflate the layout and pass both views in, and getRoot returns the RelativeLayout given.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutAiAssistantPopBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView listView;

    public LayoutAiAssistantPopBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
