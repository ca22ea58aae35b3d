/*
 * Wraps a settings row with a left icon, a title, a subtitle, a switch, a divider and a click mask
 * view. bind checks each child with ViewBindings.findChildViewById, which searches only below the
 * root, and throws a NullPointerException naming the first missing id. The inflate overloads
 * inflate the layout and delegate to bind, so they share that check.
 */
package com.sina.mail.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.sina.mail.free.R;

public final class ItemSettingSwitchBinding implements ViewBinding {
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
     * The subtitle comes before the title in the parameters; bind passes tvSettingsSubtitle before
     * tvSettingsTitle to match.
     */
    public ItemSettingSwitchBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull AppCompatImageView appCompatImageView, @NonNull SwitchCompat switchCompat, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull View view2) {
        this.rootLayout = constraintLayout;
        this.divider = view;
        this.icon = appCompatImageView;
        this.toggle = switchCompat;
        this.subtitleText = appCompatTextView;
        this.titleText = appCompatTextView2;
        this.clickMask = view2;
    }

    @NonNull
    public static ItemSettingSwitchBinding bind(@NonNull View view) {
        // i is updated before each lookup so that, on failure, it names the missing view. For
        // example, if the divider and icon are found but the switch is not, i is switchSettings
        // when the exception is thrown.
        int i = R.id.dividerSettingSwitch;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.dividerSettingSwitch);
        if (findChildViewById != null) {
            // The root is cast only after the divider lookup succeeds, so a missing divider throws
            // the missing-view exception before the ClassCastException that a root of another type
            // would cause.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.ivSettingsIconLeft;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivSettingsIconLeft);
            if (appCompatImageView != null) {
                i = R.id.switchSettings;
                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchSettings);
                if (switchCompat != null) {
                    i = R.id.tvSettingsSubtitle;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSettingsSubtitle);
                    if (appCompatTextView != null) {
                        i = R.id.tvSettingsTitle;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSettingsTitle);
                        if (appCompatTextView2 != null) {
                            i = R.id.vSettingSwitchClickMask;
                            View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.vSettingSwitchClickMask);
                            if (findChildViewById2 != null) {
                                // Reached only when all six children exist.
                                return new ItemSettingSwitchBinding(constraintLayout, findChildViewById, appCompatImageView, switchCompat, appCompatTextView, appCompatTextView2, findChildViewById2);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the id in i to its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: no parent is given, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params; the addView below runs only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_setting_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
