/*
 * Holds the quick-reply layout's root LinearLayout and three child views; bind builds it from an
 * already-inflated root by id lookups, and getRoot returns that root.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * The quick-reply sheet's views (dialog_quick_reply): its title, the reply field and the send
 * button.
 */
public final class DialogQuickReplyBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final AppCompatTextView tvQuickReplyTitle;

    @NonNull
    public final AppCompatEditText etQuickReplyContent;

    @NonNull
    public final AppCompatTextView btnQuickReplySend;

    /**
     * Only stores the four views it is given; it performs no lookup or checking of its own.
     */
    public DialogQuickReplyBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatTextView tvQuickReplyTitle,
            @NonNull AppCompatEditText etQuickReplyContent, @NonNull AppCompatTextView btnQuickReplySend) {
        this.rootLayout = rootLayout;
        this.tvQuickReplyTitle = tvQuickReplyTitle;
        this.etQuickReplyContent = etQuickReplyContent;
        this.btnQuickReplySend = btnQuickReplySend;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogQuickReplyBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or the cast throws ClassCastException; each child is
        // looked up by id beneath it, and findViewById returns null when an id is absent.
        return new DialogQuickReplyBinding((LinearLayout) rootView, rootView.findViewById(R.id.tvQuickReplyTitle),
                rootView.findViewById(R.id.etQuickReplyContent), rootView.findViewById(R.id.btnQuickReplySend));
    }
}
