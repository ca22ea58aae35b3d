/*
 * Wraps a settings switch row whose root ConstraintLayout serves as both rootLayout and
 * contentLayout. bind looks up the switch, the subtitle, the title and a placeholder view below
 * the root with ViewBindings.findChildViewById. It builds the binding only if all four exist, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sina.mail.free.R;

public final class ItemSettingSwitch2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View placeholderView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final SwitchCompat toggle;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The subtitle comes before the title in this parameter list, and bind passes
     * tvSettingSwitch2Subtitle first to match.
     */
    public ItemSettingSwitch2Binding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull SwitchCompat switchCompat, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull View view) {
        this.rootLayout = constraintLayout;
        this.contentLayout = constraintLayout2;
        this.toggle = switchCompat;
        this.subtitleText = appCompatTextView;
        this.titleText = appCompatTextView2;
        this.placeholderView = view;
    }

    @NonNull
    public static ItemSettingSwitch2Binding bind(@NonNull View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i tracks the id currently being looked up. For example, if the switch and subtitle are
        // found but the title is missing, i is tvSettingSwitch2Title when the exception is built.
        int i = R.id.switchSettings;
        SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchSettings);
        if (switchCompat != null) {
            i = R.id.tvSettingSwitch2Subtitle;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSettingSwitch2Subtitle);
            if (appCompatTextView != null) {
                i = R.id.tvSettingSwitch2Title;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSettingSwitch2Title);
                if (appCompatTextView2 != null) {
                    i = R.id.useless0;
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.useless0);
                    if (findChildViewById != null) {
                        // The same root view is passed twice, so rootLayout and contentLayout
                        // refer to one object.
                        return new ItemSettingSwitch2Binding(constraintLayout, constraintLayout, switchCompat, appCompatTextView, appCompatTextView2, findChildViewById);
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
}
