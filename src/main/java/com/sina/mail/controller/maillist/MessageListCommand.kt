/*
 * A Command whose execute returns the result of the base Command's execute unchanged.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.command.Command

class MessageListCommand : Command(false, null) {

    override fun execute(): Boolean {
        if (!super.execute()) {
            return false
        }
        return true
    }
}
