/*
 * Returns the MessageCellButtonHelper object itself, not a new instance, so every caller shares
 * it.
 */
package com.sina.mail.controller.maillist

fun MessageListActivity2.Companion.ConditionHelperFactory() = MessageCellButtonHelper
