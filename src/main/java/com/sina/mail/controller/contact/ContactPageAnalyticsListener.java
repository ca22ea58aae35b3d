/*
 * Sends a Umeng analytics event each time the contact ViewPager selects page 0 or 1; other
 * positions send nothing. Page 0's event depends on the app flavor, while page 1 always sends the
 * private-contacts event.
 */
package com.sina.mail.controller.contact;

import androidx.viewpager.widget.ViewPager;

import com.sina.mail.MailApp;
import com.umeng.analytics.MobclickAgent;

public final class ContactPageAnalyticsListener extends ViewPager.SimpleOnPageChangeListener {
    public final ContactListActivity activity;

    public ContactPageAnalyticsListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        String key;
        String name;
        switch (position) {
            case 0: {
                MailApp.getInstance();
                // In the non-enterprise app both pages send the same contact_private event; only
                // the enterprise app reports page 0 separately as contact_enterprise.
                if (MailApp.isEntMailApp()) {
                    key = "contact_enterprise";
                    name = "通讯录-企业通讯录";
                } else {
                    key = "contact_private";
                    name = "通讯录-个人通讯录";
                }
                MobclickAgent.onEvent(activity, key, name);
                break;
            }
            case 1: {
                MobclickAgent.onEvent(activity, "contact_private", "通讯录-个人通讯录");
                break;
            }
        }
    }
}
