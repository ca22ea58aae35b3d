/*
 * Binds the share dialog's views and checks each child lookup: bind routes every id through need,
 * which fails fast with the id's resource name when a view is absent. No inflate method is
 * offered, so callers inflate layout_file_intent_dialog themselves and pass its root to bind.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * The share dialog: a close image, the shared files' list or the shared text, the background whose
 * height follows the file count, and the new-mail button.
 */
public final class LayoutFileIntentDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView tvShareText;
    /**
     * Kept as a plain View, so need's result is passed without a cast.
     */
    @NonNull
    public final View bgShare;
    @NonNull
    public final AppCompatTextView btnNewMail;

    /**
     * Only stores the arguments; the checking happens in bind before this is called.
     */
    public LayoutFileIntentDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivClose, @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView tvShareText, @NonNull View bgShare,
            @NonNull AppCompatTextView btnNewMail) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.recyclerView = recyclerView;
        this.tvShareText = tvShareText;
        this.bgShare = bgShare;
        this.btnNewMail = btnNewMail;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds an inflated layout_file_intent_dialog; a missing view throws NullPointerException. */
    @NonNull
    public static LayoutFileIntentDialogBinding bind(@NonNull View rootView) {
        // The root itself is cast rather than checked by need, so a non-ConstraintLayout root
        // throws ClassCastException.
        return new LayoutFileIntentDialogBinding((ConstraintLayout) rootView,
                (AppCompatImageView) need(rootView, R.id.ivClose),
                (RecyclerView) need(rootView, R.id.recyclerView),
                (AppCompatTextView) need(rootView, R.id.tvShareText),
                need(rootView, R.id.bgShare),
                (AppCompatTextView) need(rootView, R.id.btnNewMail));
    }

    private static View need(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            // getResourceName turns the int id into its package:type/name form for the message,
            // and it throws Resources.NotFoundException if the id is unknown to the root's
            // resources.
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        return v;
    }
}
