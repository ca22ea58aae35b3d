/*
 * Bundles a version number with a total message list and an update list.
 */
package app.maillist.listener

import app.maillist.item.MessageModel

class ListUpdateResult(
    val version: Int,
    val total: List<MessageModel>,
    val update: List<MessageModel>
)
