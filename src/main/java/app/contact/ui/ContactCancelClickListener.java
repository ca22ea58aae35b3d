/*
 * Forwards any click to the contact list activity's detail-cancel handler, passing null instead of
 * the clicked view.
 */
package app.contact.ui;

import android.view.View;

import com.sina.mail.controller.contact.ContactListActivity;

public class ContactCancelClickListener implements View.OnClickListener {

    private final ContactListActivity activity;

    public ContactCancelClickListener(final ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contactDetailCancelBtnClick(null);
    }
}
