/*
 * Forwards a debounced click, with the clicked view, to the activity's onCancelBtnClicked;
 * DebouncingOnClickListener filters out rapid repeat taps before doClick runs.
 */
package com.sina.mail.controller.contact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelBtnClickListener extends DebouncingOnClickListener {
    public final ContactListActivity activity;

    public CancelBtnClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onCancelBtnClicked(view);
    }
}
