/*
 * Keeps the activity's refresh state in step with the pager's WorkState without touching the
 * pull-to-refresh views. Running changes nothing. Success saves the page key as the tag and sets
 * 1. Failure clears the tag and sets 2, wait sets 2, and empty sets 0.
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
import com.sina.mail.controller.maillist.MessageListActivity2;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ListingStateObserver implements Observer {
    public final MailListPager listing;
    public final MessageListActivity2 activity;

    @Override
    public final void onChanged(Object obj) {
        PagingControls pagingControls = this.listing;
        WorkState workState = (WorkState) obj;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(pagingControls, "$listing");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Returning early on Running leaves the previous refresh state in place until the load
        // ends.
        if (workState instanceof WorkStateRunning) {
            return;
        }
        if (workState instanceof WorkStateSuccess) {
            pagingControls.setTag(((WorkStateSuccess) workState).getPageKey());
            activity.setRefreshState(1);
        } else if (workState instanceof WorkStateFailed) {
            Objects.requireNonNull((WorkStateFailed) workState);
            pagingControls.setTag(null);
            activity.setRefreshState(2);
        } else if (workState instanceof WorkStateWait) {
            // Wait gives the same state 2 as failure but leaves the tag as it was.
            activity.setRefreshState(2);
        } else if (workState instanceof WorkStateEmpty) {
            activity.setRefreshState(0);
        }
    }

    public ListingStateObserver(MailListPager listing, MessageListActivity2 activity) {
        this.listing = listing;
        this.activity = activity;
    }
}
