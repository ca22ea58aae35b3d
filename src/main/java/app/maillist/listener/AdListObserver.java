/*
 * Pushes each ListUpdateResult for the message list into the activity's MessageAdapter. When the
 * result has no updateItems, the whole list is resubmitted. It is merged with experience banners
 * when the activity holds a non-empty banner list, otherwise with the current ads from adLiveData
 * when those are non-empty, otherwise sent as the plain totalItems. attachExtraItems wraps the
 * list before submitList in each case. When updateItems is non-empty, only rows already in the
 * adapter are replaced in place, matched by message pkey. Nothing happens while the activity has
 * no adapter.
 */
package app.maillist.listener;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.maillist.item.MessageModel;
import app.maillist.item.PermanentListItem;
import com.sina.lib.common.adapter.ListItem;
import com.sina.mail.controller.experience.ExperienceViewModel;
import com.sina.mail.controller.maillist.MessageAdapter;
import com.sina.mail.controller.maillist.MessageListActivity2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AdListObserver implements Observer {
    /**
     * Supplies the adapter, the banner LiveData and the merge helpers, all read fresh on every
     * change.
     */
    public final MessageListActivity2 activity;
    /**
     * Read only when a result arrives; a change to the ads alone does not trigger this observer.
     */
    public final LiveData adLiveData;

    @Override
    public final void onChanged(Object obj) {
        MessageListActivity2 messageListActivity2 = this.activity;
        LiveData liveData = this.adLiveData;
        ListUpdateResult listUpdateResult = (ListUpdateResult) obj;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        Intrinsics.checkNotNullParameter(liveData, "$adLiveData");
        MessageAdapter messageAdapter = messageListActivity2.adapter;
        if (messageAdapter != null) {
            // An empty updateItems marks a full-list result rather than a partial update.
            if (listUpdateResult.updateItems.isEmpty()) {
                LiveData<List<PermanentListItem>> liveData2 = messageListActivity2.experienceBanners;
                if (liveData2 != null) {
                    List<PermanentListItem> experienceList = liveData2.getValue();
                    if (!(experienceList == null || experienceList.isEmpty())) {
                        ExperienceViewModel experienceViewModel = messageListActivity2.getExperienceViewModel();
                        List<MessageModel> totalItems = listUpdateResult.totalItems;
                        LiveData<List<PermanentListItem>> liveData3 = messageListActivity2.experienceBanners;
                        Intrinsics.checkNotNull(liveData3);
                        // Banners take precedence: ads are not merged in this branch, and the
                        // return keeps the ad branches below from submitting a second list.
                        messageAdapter.submitList(messageAdapter.attachExtraItems(experienceViewModel.mergeExperienceItems(totalItems, liveData3.getValue())));
                        return;
                    }
                }
                Collection collection = (Collection) liveData.getValue();
                // A null or empty ad list falls back to the bare totalItems.
                if (collection == null || collection.isEmpty()) {
                    messageAdapter.submitList(messageAdapter.attachExtraItems(listUpdateResult.totalItems));
                } else {
                    messageAdapter.submitList(messageAdapter.attachExtraItems(messageListActivity2.getFeedAdHelper().mergeAdItems(listUpdateResult.totalItems, (List) liveData.getValue())));
                }
                return;
            }
            Iterable updateItems = listUpdateResult.updateItems;
            Intrinsics.checkNotNullParameter(updateItems, "items");
            // Indexes the updates by pkey; if two updates share a pkey, the later one wins.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator it = updateItems.iterator();
            while (it.hasNext()) {
                MessageModel messageModel = (MessageModel) it.next();
                Long pkey = messageModel.data.getPkey();
                Intrinsics.checkNotNullExpressionValue(pkey, "it.data.pkey");
                linkedHashMap.put(pkey, messageModel);
            }
            // Replace the shown items in place with their updated versions
            List<ListItem> list = messageAdapter.data;
            // On an empty adapter lastIndex is -1 and the scan is skipped. Example: with 4 rows
            // and updates for pkeys A and B, the scan returns as soon as both are removed from the
            // map, even if rows remain. An update whose pkey matches no row is dropped when the
            // scan reaches lastIndex.
            int lastIndex = list.size() - 1;
            int i = 0;
            if (0 <= lastIndex) {
                while (true) {
                    int next = i + 1;
                    ListItem listItem = list.get(i);
                    // Non-message rows, such as ads or banners, are stepped over without touching
                    // the map.
                    MessageModel messageModel = listItem instanceof MessageModel ? (MessageModel) listItem : null;
                    if (messageModel != null) {
                        // Uses remove rather than get, so each update is applied at most once, to
                        // the first row carrying that pkey.
                        ListItem updatedItem = (ListItem) linkedHashMap.remove(messageModel.data.getPkey());
                        if (updatedItem != null) {
                            messageAdapter.setItem(i, updatedItem);
                        }
                        if (linkedHashMap.isEmpty()) {
                            return;
                        }
                    }
                    if (next > lastIndex) {
                        return;
                    }
                    i = next;
                }
            }
        }
    }

    public AdListObserver(MessageListActivity2 activity, LiveData adLiveData) {
        this.activity = activity;
        this.adLiveData = adLiveData;
    }
}
