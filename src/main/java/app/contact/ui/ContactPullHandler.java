/*
 * Pull-to-refresh handler for the contact detail list: a pull is allowed only when the list is
 * scrolled fully to the top, and starting a refresh runs the activity's detail-cancel handler.
 */
package app.contact.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sina.mail.controller.contact.ContactListActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class ContactPullHandler implements PtrHandler {

    private final ContactListActivity activity;

    public ContactPullHandler(final ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) activity.mDetailRecyclerView.getLayoutManager();
        int i = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(i);
        // Both checks are needed: item 0 can be first visible while partly scrolled off, e.g. with
        // its top at -20, and that must not start a pull.
        return i == 0 && view.getTop() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.contactDetailCancelBtnClick(null);
    }
}
