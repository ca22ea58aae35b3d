/*
 * Page-change listener that ignores page selection; the inherited scroll and state callbacks keep
 * their empty defaults, and the activity is ignored.
 */
package app.contact.ui;

import androidx.viewpager.widget.ViewPager;

import com.sina.mail.controller.contact.ContactListActivity;

public class ContactPagerNoopListener extends ViewPager.SimpleOnPageChangeListener {

    public ContactPagerNoopListener(final ContactListActivity activity) {
        // Nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing to do
    }
}
