/*
 * Binds layout_title_framelayout: a LinearLayout root with a FrameLayout found under
 * R.id.contentContainer. The short inflate passes no parent and no attachment to the full one,
 * which inflates, optionally attaches and calls bind to cast the root and find that FrameLayout by
 * id.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTitleFramelayoutBinding implements ViewBinding {

    public LayoutTitleFramelayoutBinding(@NonNull LinearLayout rootLayout,
            @NonNull FrameLayout contentContainer) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public static LayoutTitleFramelayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTitleFramelayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attach is false here even when attachToParent is true, so addView below is the only
        // place the root joins the parent, and inflate returns the root rather than the parent.
        View root = inflater.inflate(R.layout.layout_title_framelayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTitleFramelayoutBinding bind(@NonNull View rootView) {
        return new LayoutTitleFramelayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.contentContainer));
    }
}
