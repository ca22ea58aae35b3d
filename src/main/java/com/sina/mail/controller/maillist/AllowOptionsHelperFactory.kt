package com.sina.mail.controller.maillist

/**
 * Returns a new MessageSelectionFlags on each call; nothing is cached.
 */
fun MessageListActivity2.Companion.AllowOptionsHelperFactory() = MessageSelectionFlags()
