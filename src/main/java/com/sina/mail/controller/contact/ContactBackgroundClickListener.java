/*
 * Routes a debounced tap on its view to the activity's contactDetailCancelBtnClick, the same
 * handler the detail cancel listeners call, so a tap here acts like the detail cancel button.
 */
package com.sina.mail.controller.contact;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ContactBackgroundClickListener extends DebouncingOnClickListener {
    public final ContactListActivity activity;

    public ContactBackgroundClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.contactDetailCancelBtnClick(view);
    }
}
