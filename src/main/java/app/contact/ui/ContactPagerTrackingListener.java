/*
 * Sends a MobclickAgent analytics event each time a contact pager page is selected, choosing the
 * event from the page index and from whether the app is the enterprise edition.
 */
package app.contact.ui;

import androidx.viewpager.widget.ViewPager;

import com.sina.mail.MailApp;
import com.sina.mail.controller.contact.ContactListActivity;
import com.umeng.analytics.MobclickAgent;

public class ContactPagerTrackingListener extends ViewPager.SimpleOnPageChangeListener {

    private final ContactListActivity activity;

    public ContactPagerTrackingListener(final ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        switch (index) {
            // Page 0 reports contact_enterprise in the enterprise edition and contact_private
            // otherwise.
            case 0:
                if (MailApp.getInstance2().isEnterpriseVersion()) {
                    MobclickAgent.onEvent(activity, "contact_enterprise", "通讯录-企业通讯录");
                } else {
                    MobclickAgent.onEvent(activity, "contact_private", "通讯录-个人通讯录");
                }
                break;

            // Page 1 always reports contact_private; any other index sends no event.
            case 1:
                MobclickAgent.onEvent(activity, "contact_private", "通讯录-个人通讯录");
                break;
        }
    }
}
