package com.sina.mail.controller.contact;

import android.view.View;

import viewbinding.DebouncingClickListener;

/**
 * Forwards clicks on the multi-edit left button to onCancelBtnClicked.
 */
public final class CancelBtnClickListener extends DebouncingClickListener {
    public final ContactListActivity activity;

    public CancelBtnClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onCancelBtnClicked(view);
    }
}
