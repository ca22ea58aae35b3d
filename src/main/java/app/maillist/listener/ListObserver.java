/*
 * Rebuilds the adapter's list when a new list arrives, passing it as the second argument of
 * mergeExperienceItems. The first argument is the message total from the activity's paging
 * controls. The result is wrapped by attachExtraItems and submitted. Nothing happens while the
 * activity has no adapter.
 */
package app.maillist.listener;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.maillist.item.MessageModel;
import app.mail.client.controller.maillist.item.PagedItem;
import app.paging.state.PagingControls;
import com.sina.mail.controller.experience.ExperienceViewModel;
import com.sina.mail.controller.maillist.MessageAdapter;
import com.sina.mail.controller.maillist.MessageListActivity2;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ListObserver implements Observer {
    public final MessageListActivity2 activity;

    @Override
    public final void onChanged(Object obj) {
        MessageListActivity2 messageListActivity2 = this.activity;
        List list = (List) obj;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        PagingControls pagingControls = messageListActivity2.listingData;
        MessageAdapter messageAdapter = messageListActivity2.adapter;
        if (messageAdapter != null) {
            // An empty incoming list is ignored while pagedMessages already holds items, so the
            // current list is left as it is. If pagedMessages is null or empty, the rebuild still
            // runs.
            if (list.isEmpty()) {
                LiveData<List<PagedItem>> pagedMessages = messageListActivity2.pagedMessages;
                if (pagedMessages != null) {
                    Intrinsics.checkNotNull(pagedMessages);
                    Collection value = pagedMessages.getValue();
                    if (value != null && !value.isEmpty()) {
                        return;
                    }
                }
            }
            ExperienceViewModel experienceViewModel = messageListActivity2.getExperienceViewModel();
            // Stays null when there are no paging controls, no autoData or no value yet;
            // mergeExperienceItems then receives null for the messages.
            List<MessageModel> totalItems = null;
            if (pagingControls != null) {
                LiveData liveData = pagingControls.getAutoData();
                if (liveData != null) {
                    ListUpdateResult listUpdateResult = (ListUpdateResult) liveData.getValue();
                    if (listUpdateResult != null) {
                        totalItems = listUpdateResult.total;
                    }
                }
            }
            messageAdapter.submitList(messageAdapter.attachExtraItems(experienceViewModel.mergeExperienceItems(totalItems, list)));
        }
    }

    public ListObserver(MessageListActivity2 activity) {
        this.activity = activity;
    }
}
