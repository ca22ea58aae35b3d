/*
 * Acts as a zero-argument factory that builds a new MessageOperationHelper on every call.
 */
package com.sina.mail.controller.maillist

import app.maillist.listener.MessageOperationHelper

object AllowOptionsHelperProvider : () -> MessageOperationHelper {
	override fun invoke(): MessageOperationHelper = MessageOperationHelper()
}
