/*
 * Whenever a new feed ad list arrives, rebuilds the adapter's list by merging the ads into the
 * latest totalItems held in the pager's autoData. If autoData has no value yet, null is passed as
 * the message list to mergeAdItems. Nothing is submitted while the activity has no adapter.
 */
package app.maillist.listener;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.maillist.MessageAdapter;
import com.sina.mail.controller.maillist.MessageListActivity2;
import com.sina.mail.controller.maillist.ad.FeedAdHelper;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeedAdObserver implements Observer {
    public final MessageListActivity2 activity;
    public final MailListPager listing;

    @Override
    public final void onChanged(Object obj) {
        MessageListActivity2 messageListActivity2 = this.activity;
        MailListPager mailListPager = this.listing;
        List list = (List) obj;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        Intrinsics.checkNotNullParameter(mailListPager, "$listing");
        MessageAdapter messageAdapter = messageListActivity2.adapter;
        if (messageAdapter != null) {
            FeedAdHelper feedAdHelper = messageListActivity2.getFeedAdHelper();
            // Reads autoData's current value at this moment rather than observing it.
            ListUpdateResult listUpdateResult = (ListUpdateResult) mailListPager.autoData.getValue();
            // attachExtraItems is applied after the merge, the same order as the full-list path
            // for message results.
            messageAdapter.submitList(messageAdapter.attachExtraItems(feedAdHelper.mergeAdItems(listUpdateResult == null ? null : listUpdateResult.totalItems, list)));
        }
    }

    public FeedAdObserver(MessageListActivity2 activity, MailListPager listing) {
        this.activity = activity;
        this.listing = listing;
    }
}
