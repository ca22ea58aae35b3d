/*
 * Reports whether the adapter currently holds no message items.
 */
package com.sina.mail.controller.maillist

internal class EmptyMessagesCheck(private val adapter: MessageAdapter) : () -> Boolean {
	override fun invoke() = adapter.messageItems.isEmpty()
}
