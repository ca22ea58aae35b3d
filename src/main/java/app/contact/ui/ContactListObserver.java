/*
 * Observes a list, stores it on the fragment as its feed ad list, and rebuilds the fragment's
 * adapter by merging that list into the contact rows the adapter already holds.
 */
package app.contact.ui;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.lib.common.adapter.BaseMultiQuickAdapter;
import com.sina.lib.common.adapter.ListItem;
import com.sina.mail.controller.contact.ContactListFragment;
import com.sina.mail.controller.maillist.ad.FeedAdHelper;
import com.sina.mail.model.dvo.ContactListModel;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ContactListObserver implements Observer<List> {
    private final ContactListFragment fragment;

    public ContactListObserver(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List it) {
        // The list is stored on the fragment before merging; the merge below reads only the
        // adapter data and this argument.
        fragment.feedAdList = it;
        FeedAdHelper feedAdHelper = fragment.feedAdHelper;
        BaseQuickAdapter adapter = fragment.mAdapter;
        // Keep only the contact rows of the current data and merge the new list into them
        List<ListItem> items = feedAdHelper.mergeAds(CollectionsKt.filterIsInstance(adapter.getData(), ContactListModel.Item.class), it);
        // The same adapter field is read again as the multi-item type; setList replaces the whole
        // data set, so earlier non-contact rows are dropped and rebuilt from the new list.
        BaseMultiQuickAdapter multiAdapter = fragment.mAdapter;
        multiAdapter.setList(items);
    }
}
