/*
 * Binds a keyword-history include: a LinearLayout root with a title text, a container layout and a
 * ListView. bind is the only way to build it from a view tree, and it looks up the three children
 * by id.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class IncSearchKeywordsHistoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ListView historyList;

    @NonNull
    public final AppCompatTextView titleText;

    public IncSearchKeywordsHistoryBinding(@NonNull final LinearLayout rootView,
            @NonNull final AppCompatTextView titleText, @NonNull final LinearLayout container,
            @NonNull final ListView historyList) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.container = container;
        this.historyList = historyList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncSearchKeywordsHistoryBinding bind(@NonNull View rootView) {
        // findViewById results are passed on without checks, so any missing id leaves a null
        // field; the root must be a LinearLayout, or the cast throws.
        return new IncSearchKeywordsHistoryBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.container),
                rootView.findViewById(R.id.historyList));
    }
}
