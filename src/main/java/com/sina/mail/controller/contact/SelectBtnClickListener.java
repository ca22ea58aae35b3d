/*
 * Forwards a debounced click, with the clicked view, to the activity's onSelectBtnClicked;
 * DebouncingOnClickListener filters out rapid repeat taps before doClick runs.
 */
package com.sina.mail.controller.contact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SelectBtnClickListener extends DebouncingOnClickListener {
    public final ContactListActivity activity;

    public SelectBtnClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onSelectBtnClicked(view);
    }
}
