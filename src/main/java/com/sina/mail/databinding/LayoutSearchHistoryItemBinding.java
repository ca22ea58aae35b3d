/*
 * Binds one row of layout_search_history_item: a RelativeLayout with an image view and a text
 * view. The one-argument inflate delegates with no parent and no attachment, the three-argument
 * form inflates and optionally attaches, and both end in bind, which casts the root and looks up
 * the two children.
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
import androidx.viewbinding.ViewBinding;

public final class LayoutSearchHistoryItemBinding implements ViewBinding {


    public LayoutSearchHistoryItemBinding(@NonNull RelativeLayout rootLayout,
            @NonNull AppCompatImageView imageView, @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final TextView textView;

    @NonNull
    public static LayoutSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root element have no container to produce
        // LayoutParams from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_search_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSearchHistoryItemBinding bind(@NonNull View rootView) {
        // bind works on any existing view tree, not only one inflated above; it needs a
        // RelativeLayout root and finds the children under R.id.imageView and R.id.textView.
        LayoutSearchHistoryItemBinding binding = new LayoutSearchHistoryItemBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.imageView),
                rootView.findViewById(R.id.textView));
        return binding;
    }
}
