/*
 * The private constructor does every child lookup, so inflate is the only way to get an instance:
 * it inflates detached, optionally attaches to the parent and wraps the result. getRoot is
 * declared to return LinearLayout, so callers get the concrete root type without a cast.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * Binds layout_read_mail_bottom_dialog, the sheet shown for an address of a mail: its name and
 * address, save or edit as a contact, and write to it, its mails and its files.
 */
public final class LayoutReadMailBottomDialogBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, which returns it already typed as
     * LinearLayout.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final AppCompatTextView tvReadMailName;
    @NonNull public final AppCompatTextView tvMailAddress;
    @NonNull public final AppCompatTextView tvBottomDialogSub;
    @NonNull public final AppCompatImageView appCompatImageView;
    @NonNull public final AppCompatTextView btnWriteMailBottomDialog;
    @NonNull public final AppCompatTextView btnSendReplayMailBottomDialog;
    @NonNull public final AppCompatTextView btnFileBottomDialog;

    /**
     * Each field is filled once here by findViewById on the root, so the fields reflect the tree
     * as inflated and are not looked up again later.
     */
    private LayoutReadMailBottomDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tvReadMailName = rootView.findViewById(R.id.tvReadMailName);
        this.tvMailAddress = rootView.findViewById(R.id.tvMailAddress);
        this.tvBottomDialogSub = rootView.findViewById(R.id.tvBottomDialogSub);
        this.appCompatImageView = rootView.findViewById(R.id.appCompatImageView);
        this.btnWriteMailBottomDialog = rootView.findViewById(R.id.btnWriteMailBottomDialog);
        this.btnSendReplayMailBottomDialog = rootView.findViewById(R.id.btnSendReplayMailBottomDialog);
        this.btnFileBottomDialog = rootView.findViewById(R.id.btnFileBottomDialog);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutReadMailBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so layout params still come from parent; addView then
        // attaches only when asked, and the cast requires a LinearLayout root.
        View root = inflater.inflate(R.layout.layout_read_mail_bottom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutReadMailBottomDialogBinding((LinearLayout) root);
    }
}
