/*
 * Reports the list as empty only when it has no message items and the activity is already
 * initialized.
 */
package com.sina.mail.controller.maillist

internal class InitAdapterEmptyCheck(
    private val adapter: MessageAdapter,
    private val activity: MessageListActivity2,
): () -> Boolean {

    override fun invoke(): Boolean {
        return adapter.messageItems.isEmpty() && activity.isInitialized
    }
}
