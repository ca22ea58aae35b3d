/*
 * Binds a tab item view, whose root is a FrameLayout, to its indicator image and label text. bind
 * looks up both children and throws a NullPointerException naming the first id it cannot find. The
 * choose-type fragment binding calls bind once for each of its two tabs.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class UnfreezeTabItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView indicator;

    @NonNull
    public final AppCompatTextView label;

    public UnfreezeTabItemBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatImageView indicator, @NonNull AppCompatTextView label) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UnfreezeTabItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets either failed lookup jump to one shared error path, while id
        // still holds the id that was missing.
        missingId: {
            id = R.id.indicatorUnfreezeTabItem;
            AppCompatImageView indicator = rootView.findViewById(id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.tvUnfreezeTabItem;
            AppCompatTextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed. A root that is not a FrameLayout
            // throws ClassCastException here.
            return new UnfreezeTabItemBinding((FrameLayout) rootView, indicator, label);
        }
        // getResourceName turns the failed id into its resource name for the message; for example,
        // a missing label reports tvUnfreezeTabItem.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
