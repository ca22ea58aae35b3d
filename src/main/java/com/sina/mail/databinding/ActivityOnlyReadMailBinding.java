/*
 * Binds the read-only message page under a RelativeLayout root. It holds a header layout with a
 * nested head binding, a star icon, a divider, an attachment layout with its RecyclerView, a
 * NestedScrollView, subject, sender and date texts, and a NestedWebView. inflate inflates the
 * layout with no parent and hands it to bind. bind casts the root, looks up each child by id and
 * wraps the head include in IncReadMailHeadBinding. Callers that already have the view can call
 * bind directly and skip inflation.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.controller.readmail.NestedWebView;
import com.sina.mail.free.R;

/**
 * 只读邮件预览页面
 */
public final class ActivityOnlyReadMailBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final IncReadMailHeadBinding headBinding;

    @NonNull
    public final AppCompatImageView starIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout attachmentLayout;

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

    @NonNull
    public final NestedWebView nestedWebView;

    /**
     * Of the twelve arguments, subjectText, senderText and dateText are all AppCompatTextView. A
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
            @NonNull AppCompatTextView dateText,
            @NonNull NestedWebView nestedWebView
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
        this.nestedWebView = nestedWebView;
    }

    @NonNull
    public static ActivityOnlyReadMailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params and is not attached
        // anywhere; the caller attaches it, for example through setContentView(getRoot()).
        return bind(inflater.inflate(R.layout.activity_only_read_mail, null, false));
    }

    /**
     * Works on a view from any source, as long as it carries this layout's ids.
     */
    @NonNull
    public static ActivityOnlyReadMailBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the root is a RelativeLayout. The arguments
        // follow the constructor's order. Each id is searched only under rootView, and a missing
        // id gives null.
        return new ActivityOnlyReadMailBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.headerLayout),
                IncReadMailHeadBinding.bind(rootView.findViewById(R.id.headBinding)),
                rootView.findViewById(R.id.starIcon),
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.attachmentLayout),
                rootView.findViewById(R.id.attachmentList),
                rootView.findViewById(R.id.scrollView),
                rootView.findViewById(R.id.subjectText),
                rootView.findViewById(R.id.senderText),
                rootView.findViewById(R.id.dateText),
                rootView.findViewById(R.id.nestedWebView));
    }

    /**
     * Returns the RelativeLayout passed first to the constructor, which bind takes from the
     * inflated root itself.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
