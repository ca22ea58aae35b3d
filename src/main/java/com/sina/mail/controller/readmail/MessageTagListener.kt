/*
 * Callback contract for deleting a tag from a MessageTagLayout.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.newcore.message.MessageTagModel

interface MessageTagListener {
    fun onTagDelete(tagModel: MessageTagModel, layout: MessageTagLayout)

}
