/*
 * Builds the items shown in the message list from the messages, an email list card and feed ads.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.adapter.ListItem
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.sina.mail.newcore.message.MessageListCondition
import app.ad.feed.EmailListModel
import app.ad.feed.FeedAdModel

// Inserts the email list card at its position (or appends it when allowed); otherwise merges the feed ads.
internal fun mergeListing(
    leftMenuAction: LeftMenuAction,
    activity: MessageListActivity2,
    messages: List<MessageEnvelopeModel>,
    feedAds: List<FeedAdModel>,
    emailList: EmailListModel
): List<ListItem> {
    var data: List<ListItem> = messages
    // The cast requires a MessageListCondition, or it throws; the card branch runs only for inbox
    // or folder views with card emails, and feed ads are then not merged.
    if ((leftMenuAction as MessageListCondition).isInboxOrFolder() && emailList.emails.isNotEmpty()) {
        val merged = ArrayList<ListItem>()
        if (messages.isNotEmpty()) {
            merged.addAll(messages)
        }
        if (emailList.emails.isNotEmpty()) {
            val position = emailList.position
            // Example: with 5 messages, position 3 inserts the card at index 3; position 5 or more
            // adds it at the end only when appendAtEnd is set, otherwise it is left out.
            if (merged.size > position) {
                merged.add(position, emailList)
            } else if (emailList.appendAtEnd) {
                merged.add(emailList)
            }
        }
        data = merged
    } else if (feedAds.isNotEmpty()) {
        // Reached outside inbox or folder views or when the card has no emails; with no ads, the
        // messages are returned unchanged.
        data = activity.adHelper.merge(messages, feedAds)
    }
    return data
}
