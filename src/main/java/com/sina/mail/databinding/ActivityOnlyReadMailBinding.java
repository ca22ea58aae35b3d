package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 只读邮件预览页面
 */
public final class ActivityOnlyReadMailBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout headerLayout;

    /**
     * headBinding holds an IncReadMailHeadBinding object, so the header's widgets are reached
     * through it rather than as fields here.
     */
    @NonNull
    public final IncReadMailHeadBinding headBinding;

    @NonNull
    public final AppCompatImageView starIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout attachmentLayout;

    /**
     * attachmentList shows nothing until an adapter and a layout manager are set.
     */
    @NonNull
    public final RecyclerView attachmentList;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView subjectText;

    @NonNull
    public final AppCompatTextView senderText;

    @NonNull
    public final AppCompatTextView dateText;

    /**
     * Of the eleven arguments, subjectText, senderText and dateText are all AppCompatTextView. A
     * reordered call compiles but binds the wrong text views.
     */
    public ActivityOnlyReadMailBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull LinearLayout headerLayout,
            @NonNull IncReadMailHeadBinding headBinding,
            @NonNull AppCompatImageView starIcon,
            @NonNull View divider,
            @NonNull LinearLayout attachmentLayout,
            @NonNull RecyclerView attachmentList,
            @NonNull NestedScrollView scrollView,
            @NonNull AppCompatTextView subjectText,
            @NonNull AppCompatTextView senderText,
            @NonNull AppCompatTextView dateText
    ) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.headBinding = headBinding;
        this.starIcon = starIcon;
        this.divider = divider;
        this.attachmentLayout = attachmentLayout;
        this.attachmentList = attachmentList;
        this.scrollView = scrollView;
        this.subjectText = subjectText;
        this.senderText = senderText;
        this.dateText = dateText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
