/*
 * Holds the views of a settings row: an icon, a title, a subtitle, a toggle switch, a divider and
 * a click mask view. Both inflate overloads end in bind, which casts the root to ConstraintLayout
 * and fetches each child with findViewById.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingInfoSwitchBinding implements ViewBinding {
    @NonNull
    public final View clickMask;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final SwitchCompat toggle;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order is root, divider, icon, toggle, title, subtitle, click mask; here the title
     * comes before the subtitle, unlike in ItemSettingSwitchBinding's constructor.
     */
    public ItemSettingInfoSwitchBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull AppCompatImageView appCompatImageView, @NonNull SwitchCompat switchCompat, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull View view2) {
        this.rootLayout = constraintLayout;
        this.divider = view;
        this.icon = appCompatImageView;
        this.toggle = switchCompat;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.clickMask = view2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemSettingInfoSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingInfoSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params; the addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_setting_info_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingInfoSwitchBinding bind(@NonNull View rootView) {
        // Each id is matched against the root and its descendants. A missing id yields null, which
        // is stored without a check, so a layout lacking one of these views gives a null field
        // rather than an exception.
        return new ItemSettingInfoSwitchBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.toggle),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.clickMask));
    }
}
