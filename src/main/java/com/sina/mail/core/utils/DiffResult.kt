/*
 * Holds the diffLists result: added, removed and changed items, each null when empty.
 */
package com.sina.mail.core.utils

class DiffResult<out L, out R>(
    val added: List<R>?,
    val removed: List<L>?,
    val changed: List<Pair<L, R>>?
)
