/*
 * Hosts a ContactListFragment under the local contacts title and opens the personal contact editor
 * for whichever list item is tapped. The fragment is created with fixed arguments and placed into
 * local_contact_list_container each time initActivity runs.
 */
package com.sina.mail.controller.contact;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;
import com.sina.mail.core.SMContact;
import com.sina.mail.model.dvo.ContactListModel;

public class LocalContactListActivity extends SMBaseActivity implements ContactListFragment.ContactFragmentListener {
    @Override public void initActivity(Bundle bundle) {
        this.setSupportActionBar(this.toolbar);
        ActionBar s1 = this.getSupportActionBar();
        if(s1 != null) {
            s1.setDisplayHomeAsUpEnabled(true);
            s1.setTitle(R.string.local_contacts_title);
        }
        this.getSupportFragmentManager().beginTransaction().replace(R.id.local_contact_list_container, ContactListFragment.Companion.newInstance(2, 0, false)).commit();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_local_contact_list;
    }

    @Override public void onItemClicked(ContactListModel.Item item) {
        // Items in this list must carry an SMContact.Editor as data; any other type throws
        // ClassCastException here.
        SMContact.Editor editor = (SMContact.Editor) item.getData();
        this.startActivity(PersonalContactEditActivity.Companion.createIntent(this, null, null, editor));
    }

    /**
     * Selection and reload callbacks are required by the listener interface and do nothing on this
     * screen.
     */
    @Override public void onItemSelectionChanged(ContactListModel.Item item, boolean selected) {
    }

    @Override public void onContactsReload() {
    }
}
