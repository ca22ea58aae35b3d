/*
 * Holds views of a ConstraintLayout-rooted screen that have already been found. There is no
 * inflate or bind method here, so whoever builds it must inflate the layout, look up each view and
 * pass them all to the constructor; getRoot returns the root given there.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.RadioGroupConstraintHelper;

public final class ActivityAiReportLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton aiRewriteBtn;

    @NonNull
    public final AppCompatEditText aiRewriteDescEdit;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so this one
     * field governs the whole footer set.
     */
    @NonNull
    public final Group aiRewriteFooterGroup;

    /**
     * The three dividers are separate fields typed as plain View, so any view type can be passed
     * for them.
     */
    @NonNull
    public final View aiRewriteFooterTopDivider1;

    @NonNull
    public final View aiRewriteFooterTopDivider2;

    @NonNull
    public final View aiRewriteFooterTopDivider3;

    @NonNull
    public final RadioGroupConstraintHelper aiRewriteGroup;

    @NonNull
    public final AppCompatTextView aiRewriteTitleBar;

    public ActivityAiReportLayoutBinding(@NonNull ConstraintLayout rootLayout,
                                           @NonNull MaterialButton aiRewriteBtn,
                                           @NonNull AppCompatEditText aiRewriteDescEdit,
                                           @NonNull Group aiRewriteFooterGroup,
                                           @NonNull View aiRewriteFooterTopDivider1,
                                           @NonNull View aiRewriteFooterTopDivider2,
                                           @NonNull View aiRewriteFooterTopDivider3,
                                           @NonNull RadioGroupConstraintHelper aiRewriteGroup,
                                           @NonNull AppCompatTextView aiRewriteTitleBar) {
        this.rootLayout = rootLayout;
        this.aiRewriteBtn = aiRewriteBtn;
        this.aiRewriteDescEdit = aiRewriteDescEdit;
        this.aiRewriteFooterGroup = aiRewriteFooterGroup;
        this.aiRewriteFooterTopDivider1 = aiRewriteFooterTopDivider1;
        this.aiRewriteFooterTopDivider2 = aiRewriteFooterTopDivider2;
        this.aiRewriteFooterTopDivider3 = aiRewriteFooterTopDivider3;
        this.aiRewriteGroup = aiRewriteGroup;
        this.aiRewriteTitleBar = aiRewriteTitleBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
