/*
 * Forwards a debounced click, with the clicked view, to contactDetailCancelBtnClick; its body
 * matches ContactBackgroundClickListener's, so the two differ only in class name.
 */
package com.sina.mail.controller.contact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ContactDetailCancelBtnListener extends DebouncingOnClickListener {
    public final ContactListActivity activity;

    public ContactDetailCancelBtnListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.contactDetailCancelBtnClick(view);
    }
}
