/*
 * Wraps the layout_message_withdrawn_dialog tree, a ConstraintLayout root with one image view and
 * one text view, so callers reach both children through fields. inflate builds the tree and hands
 * it to bind, which casts the root and finds each child by id.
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

public final class LayoutMessageWithdrawnDialogBinding implements ViewBinding {

    public LayoutMessageWithdrawnDialogBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView ivMessageWithdrawn, @NonNull AppCompatTextView tvMessageWithdrawn) {
        this.rootLayout = rootLayout;
        this.ivMessageWithdrawn = ivMessageWithdrawn;
        this.tvMessageWithdrawn = tvMessageWithdrawn;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView ivMessageWithdrawn;

    @NonNull
    public final AppCompatTextView tvMessageWithdrawn;

    @NonNull
    public static LayoutMessageWithdrawnDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the parent supply layout params, and inflate then
        // returns the inflated root rather than the parent; attaching happens by hand just below.
        View root = inflater.inflate(R.layout.layout_message_withdrawn_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMessageWithdrawnDialogBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout or the cast throws ClassCastException; both children
        // are looked up under rootView by their ids.
        return new LayoutMessageWithdrawnDialogBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.ivMessageWithdrawn), rootView.findViewById(R.id.tvMessageWithdrawn));
    }
}
