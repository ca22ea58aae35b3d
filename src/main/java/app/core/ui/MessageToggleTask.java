/*
 * A Runnable that applies a collapsed or expanded state to a message adapter. It first updates the
 * top button with the expanded flag, then sets the differ's useInsertions to that flag if it
 * differs, then rebuilds the list.
 */
package app.core.ui;

import com.sina.mail.adapter.MessageAdapter;

import app.maillist.listener.DiffDataHolder;

public final class MessageToggleTask implements Runnable {
    public final MessageAdapter adapter;
    public final boolean collapsed;

    @Override
    public final void run() {
        boolean enabled = !collapsed;
        adapter.updateTopButton(enabled, false);
        DiffDataHolder differ = adapter.differ;
        if (differ.getUseInsertions() != enabled) {
            differ.setUseInsertions(enabled);
        }
        // refresh with default arguments
        differ.rebuildList(true, null);
    }

    public MessageToggleTask(MessageAdapter messageAdapter, boolean collapsed) {
        this.adapter = messageAdapter;
        this.collapsed = collapsed;
    }
}
