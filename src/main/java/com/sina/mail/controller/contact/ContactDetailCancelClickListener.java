/*
 * Calls contactDetailCancelBtnClick with null instead of the clicked view, and as a plain
 * OnClickListener it does no debouncing, so every click reaches the handler.
 */
package com.sina.mail.controller.contact;

import android.view.View;

public final class ContactDetailCancelClickListener implements View.OnClickListener {
    public final ContactListActivity activity;

    public ContactDetailCancelClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.contactDetailCancelBtnClick(null);
    }
}
