/*
 * Holds one mutable list of search history strings for the whole process.
 */
package com.sina.mail.controller.maillist

internal object SearchHistory {
    val historyList = ArrayList<String>()
}
