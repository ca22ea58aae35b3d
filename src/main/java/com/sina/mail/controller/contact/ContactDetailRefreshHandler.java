/*
 * Ties the detail list's pull-to-refresh to the cancel handler: a completed pull calls
 * contactDetailCancelBtnClick(null) rather than reloading data, and a pull may start only under
 * the scroll check below.
 */
package com.sina.mail.controller.contact;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public final class ContactDetailRefreshHandler implements PtrHandler {
    public final ContactListActivity activity;

    public ContactDetailRefreshHandler(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout layout) {
        activity.contactDetailCancelBtnClick(null);
    }

    // Pulling is only allowed while the detail list is scrolled to its very top.
    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout layout, View content, View header) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) activity.mDetailRecyclerView.getLayoutManager();
        int top = layoutManager.findFirstVisibleItemPosition();
        View topView = layoutManager.findViewByPosition(top);
        // Both tests are needed: position 0 alone would allow a first item partly scrolled off,
        // for example getTop() of -20. On an empty list the position is -1, so the check fails
        // before the null topView is read.
        return top == 0 && topView.getTop() == 0;
    }
}
