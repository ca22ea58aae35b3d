/*
 * A Runnable that moves the attachment adapter's item list between collapsed and expanded.
 * useInsertions is set to the opposite of collapsed, only when it differs, and the list is then
 * rebuilt with the arguments true and null.
 */
package app.core.ui;

import com.sina.mail.adapter.AttachmentAdapter;

import app.maillist.listener.DiffDataHolder;

public final class AttachmentToggleTask implements Runnable {
    public final AttachmentAdapter adapter;
    public final boolean collapsed;

    @Override
    public final void run() {
        DiffDataHolder itemList = adapter.itemList;
        boolean enabled = !collapsed;
        if (itemList.getUseInsertions() != enabled) {
            itemList.setUseInsertions(enabled);
        }
        // refresh with default arguments
        itemList.rebuildList(true, null);
    }

    public AttachmentToggleTask(AttachmentAdapter attachmentAdapter, boolean collapsed) {
        this.adapter = attachmentAdapter;
        this.collapsed = collapsed;
    }
}
