/*
 * Wraps the item_settings_editor layout: a ConstraintLayout root holding a divider View, an
 * AppCompatEditText and a label AppCompatTextView. The inflate overloads create the tree and pass
 * its root to bind, which fills the constructor from id lookups under that root.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsEditorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * Only assigns the given views; it neither checks them nor touches the view tree.
     */
    public ItemSettingsEditorBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerView, @NonNull AppCompatEditText editText,
            @NonNull AppCompatTextView labelText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.editText = editText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent with attachToRoot false keeps parent's LayoutParams but leaves
        // attaching to the addView below, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_settings_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsEditorBinding bind(@NonNull View rootView) {
        // Each findViewById result is cast to its parameter's type, so a view of another class at
        // an id throws ClassCastException, and an id absent from the tree yields null.
        return new ItemSettingsEditorBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.dividerView),
                rootView.findViewById(R.id.editText),
                rootView.findViewById(R.id.labelText));
    }
}
