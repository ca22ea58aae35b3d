package com.sina.mail.controller.maillist

/**
 * Returns the shared MessageSelectionHelper.
 */
fun MessageListActivity2.Companion.AllowOptionsHelperFactory() = MessageSelectionHelper
