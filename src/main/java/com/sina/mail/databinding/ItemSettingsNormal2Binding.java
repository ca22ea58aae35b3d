/*
 * Wraps the item_settings_normal2 layout: a ConstraintLayout root with a divider, an icon image
 * and title, subtitle and value texts. Inflation creates the tree, bind looks each child up by id
 * under the root, and the constructor only stores what it is given.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsNormal2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView valueText;

    /**
     * bind passes its lookups in this parameter order. The three text views share
     * AppCompatTextView, so reordering them would still compile and silently swap the views.
     */
    public ItemSettingsNormal2Binding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerView, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView valueText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsNormal2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsNormal2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for LayoutParams; when attachToParent is true it must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.item_settings_normal2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsNormal2Binding bind(@NonNull View rootView) {
        // Casting to ConstraintLayout throws ClassCastException if the layout's root is another
        // class, and each child lookup returns null when its id is absent.
        return new ItemSettingsNormal2Binding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.dividerView),
                rootView.findViewById(R.id.iconImage),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.valueText));
    }
}
