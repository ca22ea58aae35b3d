/*
 * Page-change listener that ignores page selection; the other callbacks keep the base class's
 * empty defaults.
 */
package com.sina.mail.controller.contact;

import androidx.viewpager.widget.ViewPager;

public final class EmptyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    @Override
    public final void onPageSelected(int position) {
    }
}
