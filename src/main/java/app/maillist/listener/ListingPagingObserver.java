/*
 * Maps each WorkState of the mail list pager onto the activity's pull-to-refresh UI. Running sets
 * refresh state 1. Success stores the page key as the pager's tag and stops pull refreshing.
 * Failure clears the tag, stops pull refreshing and sets refresh state 2. Wait only stops pull
 * refreshing, and empty finishes the refresh on the ptrFeed layout. Any other state is ignored.
 */
package app.maillist.listener;

import androidx.lifecycle.Observer;

import app.paging.state.PagingControls;
import app.paging.state.WorkState;
import app.paging.state.WorkStateEmpty;
import app.paging.state.WorkStateFailed;
import app.paging.state.WorkStateWait;
import app.paging.state.WorkStateRunning;
import app.paging.state.WorkStateSuccess;
import com.sina.mail.R;
import com.sina.mail.controller.maillist.MessageListActivity2;
import com.sina.mail.view.PullToFreshLayout;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ListingPagingObserver implements Observer {
    public final MessageListActivity2 activity;
    public final MailListPager listing;

    @Override
    public final void onChanged(Object obj) {
        MessageListActivity2 messageListActivity2 = this.activity;
        // Held as PagingControls, which is all the tag calls below need.
        PagingControls pagingControls = this.listing;
        WorkState workState = (WorkState) obj;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        Intrinsics.checkNotNullParameter(pagingControls, "$listing");
        if (workState instanceof WorkStateRunning) {
            messageListActivity2.setRefreshState(1);
        } else if (workState instanceof WorkStateSuccess) {
            // Keeps the key of the page that just loaded on the pager.
            pagingControls.setTag(((WorkStateSuccess) workState).getPageKey());
            MessageListActivity2.setPullRefreshing(messageListActivity2, false, 1);
        } else if (workState instanceof WorkStateFailed) {
            Objects.requireNonNull((WorkStateFailed) workState);
            // Clearing the tag on failure drops the previously saved page key.
            pagingControls.setTag(null);
            MessageListActivity2.setPullRefreshing(messageListActivity2, false, 1);
            messageListActivity2.setRefreshState(2);
        } else if (workState instanceof WorkStateWait) {
            MessageListActivity2.setPullRefreshing(messageListActivity2, false, 1);
        } else if (workState instanceof WorkStateEmpty) {
            ((PullToFreshLayout) messageListActivity2.findViewById(R.id.ptrFeed)).finishRefresh();
        }
    }

    public ListingPagingObserver(MessageListActivity2 activity, MailListPager listing) {
        this.activity = activity;
        this.listing = listing;
    }
}
