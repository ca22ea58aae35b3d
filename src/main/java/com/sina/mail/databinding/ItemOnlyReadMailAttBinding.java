/*
 * Wraps the inflated layout of a read-only attachment row, holding its icon, avatar, three text
 * lines and divider. inflate creates the view tree and delegates to bind, which casts the root to
 * ConstraintLayout and looks each child up by id. bind can also wrap a view tree inflated
 * elsewhere.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.sina.mail.free.R;

public final class ItemOnlyReadMailAttBinding implements ViewBinding {
    @NonNull
    public final ShapeableImageView avatar;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final AppCompatTextView thirdText;

    /**
     * Argument order is root, icon, avatar, then the three texts in order, then the divider; bind
     * passes them in that same order.
     */
    public ItemOnlyReadMailAttBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull ShapeableImageView shapeableImageView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull View view) {
        this.rootLayout = constraintLayout;
        this.icon = appCompatImageView;
        this.avatar = shapeableImageView;
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
        this.thirdText = appCompatTextView3;
        this.divider = view;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemOnlyReadMailAttBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the root take the parent's layout
        // params; the addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_only_read_mail_att, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOnlyReadMailAttBinding bind(@NonNull View rootView) {
        // The root cast throws ClassCastException if the root is not a ConstraintLayout. Each
        // findViewById checks the root and its descendants, and a missing id yields null rather
        // than an exception.
        return new ItemOnlyReadMailAttBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.icon), rootView.findViewById(R.id.avatar),
                rootView.findViewById(R.id.firstText), rootView.findViewById(R.id.secondText),
                rootView.findViewById(R.id.thirdText), rootView.findViewById(R.id.divider));
    }
}
