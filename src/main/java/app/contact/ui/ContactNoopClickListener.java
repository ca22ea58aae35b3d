/*
 * Click listener whose click does nothing; the activity passed to the constructor is ignored and
 * not stored.
 */
package app.contact.ui;

import android.view.View;

import com.sina.mail.controller.contact.ContactListActivity;

public class ContactNoopClickListener implements View.OnClickListener {

    public ContactNoopClickListener(final ContactListActivity activity) {
        // Nothing to do
    }

    @Override
    public void onClick(View v) {
        // Nothing to do
    }
}
