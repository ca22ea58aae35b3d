/*
 * Binds an existing title view tree holding a more icon, a more label and a title label under a
 * ConstraintLayout root. There is no inflate, only bind, which checks each required child in turn
 * and throws naming the first absent one, so a returned binding always has all three fields set.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sina.mail.free.R;

public final class LayoutSearchTitleViewBinding implements ViewBinding {

    public LayoutSearchTitleViewBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView moreIcon, @NonNull AppCompatTextView moreText,
            @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.moreIcon = moreIcon;
        this.moreText = moreText;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView moreIcon;

    @NonNull
    public final AppCompatTextView moreText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public static LayoutSearchTitleViewBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; e.g. if tvMore is missing, control skips to the throw
        // with id equal to R.id.tvMore, and tvTitle is never checked.
        int id;
        id = R.id.ivMore;
        AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, R.id.ivMore);
        if (moreIcon != null) {
            id = R.id.tvMore;
            AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, R.id.tvMore);
            if (moreText != null) {
                id = R.id.tvTitle;
                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                if (titleText != null) {
                    return new LayoutSearchTitleViewBinding((ConstraintLayout) rootView, moreIcon, moreText, titleText);
                }
            }
        }
        // The message carries the resource name of the missing id, so the layout that lacks it can
        // be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
