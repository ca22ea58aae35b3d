/*
 * Handles clicks on the select-mode toolbar's two buttons. The all-select button toggles. It
 * counts selected items and selectable items with the adapter's filters. If the counts differ it
 * selects every attachment row, and if they match it clears them all. It then refreshes all rows,
 * publishes the new selected count, rebuilds the bottom menu and runs the expired-file check. The
 * cancel button closes the activity in pick mode; otherwise it only turns off select mode.
 */
package attachment;

import android.view.View;

import com.sina.lib.common.adapter.ListItem;
import com.sina.lib.common.util.ViewConsumer;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.attachment.AttachmentStoreAdapter;
import com.sina.mail.free.R;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.util.common.CommonUtils;
import kotlin.jvm.functions.Function1;

public final class ToolbarClickConsumer implements ViewConsumer {
    public final AttachmentStoreActivity activity;

    @Override
    public final void accept(Object value) {
        AttachmentStoreActivity activity = this.activity;
        View view = (View) value;

        switch (view.getId()) {
            case R.id.btnAllSelect: {
                AttachmentStoreAdapter adapter = activity.adapter;
                if (adapter != null) {
                    List<ListItem> items = adapter.items;
                    Function1 selectedFilter = adapter.selectedFilter;

                    int selectCount;
                    // An empty list gives a count of 0 without calling the filter.
                    if (items instanceof Collection && items.isEmpty()) {
                        selectCount = 0;
                    } else {
                        Iterator iterator = items.iterator();
                        selectCount = 0;

                        while (iterator.hasNext()) {
                            // Counting goes through the adapter's selectedFilter, since items may
                            // hold rows that are not AttachmentModel.
                            if ((Boolean) selectedFilter.invoke(iterator.next())) {
                                ++selectCount;
                            }
                        }
                    }

                    List<ListItem> allItems = adapter.items;
                    Function1 selectableFilter = adapter.selectableFilter;

                    int attachCount;
                    if (allItems instanceof Collection && allItems.isEmpty()) {
                        attachCount = 0;
                    } else {
                        Iterator iterator = allItems.iterator();
                        attachCount = 0;

                        while (iterator.hasNext()) {
                            // attachCount is the number of rows that selectableFilter accepts, and
                            // it is the count published when selecting all.
                            if ((Boolean) selectableFilter.invoke(iterator.next())) {
                                ++attachCount;
                            }
                        }
                    }

                    // For example, 2 selected of 5 selectable selects all and publishes 5, while 5
                    // of 5 clears all and publishes 0. With nothing selectable and nothing
                    // selected, the counts match and the else branch clears.
                    if (selectCount != attachCount) {
                        for (ListItem item : adapter.items) {
                            // Rows that are not AttachmentModel are skipped.
                            AttachmentModel model = item instanceof AttachmentModel ? (AttachmentModel) item : null;
                            if (model == null) {
                                continue;
                            }
                            model.selected = true;
                        }

                        // A single range update over all rows redraws each row's selection state
                        // after the loop.
                        adapter.notifyItemRangeChanged(0, adapter.items.size());
                        CommonUtils.setLiveDataValue(adapter.selectedCount, attachCount);
                    } else {
                        for (ListItem item : adapter.items) {
                            AttachmentModel model = item instanceof AttachmentModel ? (AttachmentModel) item : null;
                            if (model == null) {
                                continue;
                            }
                            model.selected = false;
                        }

                        adapter.notifyItemRangeChanged(0, adapter.items.size());
                        CommonUtils.setLiveDataValue(adapter.selectedCount, 0);
                    }

                    // The menu and the expired-file check both read the selection from the adapter
                    // again, after the toggle.
                    activity.updateBottomMenu(activity.getSelectHandler().buildMenuState(adapter.getSelectedAttachments()));
                    activity.getExpiredFileChecker().check(activity, adapter.getSelectedAttachments(), "已过期或取消分享的文件不支持发送");
                }
                break;
            }
            case R.id.btnCancelSelectMode: {
                // In pick mode, cancel closes the activity through onBackPressed; otherwise the
                // adapter only leaves select mode and the activity stays open.
                if (activity.isPickMode()) {
                    activity.onBackPressed();
                } else {
                    AttachmentStoreAdapter adapter = activity.adapter;
                    if (adapter != null) {
                        adapter.changeSelectMode(false);
                    }
                }
                break;
            }
        }

    }

    public ToolbarClickConsumer(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
