/*
 * Handles a tap on a bottom menu item for the selected attachments. It reads the selection from
 * the adapter and, for the important, send and append keys, posts the matching task on the menu
 * bar after 200 ms. Nothing happens without an adapter or with an empty selection, and unknown
 * keys fall through the switch untouched.
 */
package attachment;

import androidx.core.util.Consumer;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.attachment.AttachmentStoreAdapter;
import com.sina.mail.model.dao.GDBodyPart;

import java.util.List;

public final class MenuActionConsumer implements Consumer {
    public final AttachmentStoreActivity activity;
    public final BottomMenuBar menuBar;

    @Override
    public final void accept(Object value) {
        AttachmentStoreActivity activity = this.activity;
        BottomMenuBar menuBar = this.menuBar;
        BottomMenuBar.MenuItem item = (BottomMenuBar.MenuItem) value;

        AttachmentStoreAdapter adapter = activity.adapter;
        List<GDBodyPart> selectList = adapter != null ? adapter.getSelectedAttachments() : null;
        if (selectList != null && !selectList.isEmpty()) {
            String key = item.key;
            // The switch narrows by the key's hash code and equals confirms the match, so a
            // different key that shares a hash does nothing.
            switch (key.hashCode()) {
                case -208525278:
                    if (key.equals("important")) {
                        AttachmentStoreAdapter currentAdapter = activity.adapter;
                        if (currentAdapter != null) {
                            // For important, select mode ends at once, before the delayed filter
                            // task runs with the list captured here.
                            currentAdapter.changeSelectMode(false);
                        }

                        menuBar.postDelayed(new ImportantFilterRunnable(activity, item, selectList), 200L);
                    }
                    break;
                case 3526536:
                    if (key.equals("send")) {
                        menuBar.postDelayed(new ForwardSendTask(activity, selectList), 200L);
                    }
                    break;
                case -1411068134:
                    if (key.equals("append")) {
                        menuBar.postDelayed(new AppendResultTask(activity, selectList), 200L);
                    }
                    break;
            }

        }
    }

    public MenuActionConsumer(AttachmentStoreActivity activity, BottomMenuBar menuBar) {
        this.activity = activity;
        this.menuBar = menuBar;
    }
}
