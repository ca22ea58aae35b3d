/*
 * Holds direct references to the root layout, icon and label of a tag row. inflate builds the
 * layout, optionally attaches it, then looks up the icon and label by id under the root and wraps
 * all three in a new instance.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class ItemMessageTagLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatImageView tagIcon;
    @NonNull
    public final AppCompatTextView tagText;

    public ItemMessageTagLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.tagIcon = appCompatImageView;
        this.tagText = appCompatTextView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemMessageTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout params from the parent
        // without adding it; the addView below runs only on request, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_message_tag_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemMessageTagLayoutBinding((ConstraintLayout) root,
                root.findViewById(R.id.tagIcon), root.findViewById(R.id.tagText));
    }
}
