package app.common.worker

import com.sina.lib.common.adapter.ListItem

/**
 * Joins ListItem with the second supertype and declares no members of its own.
 */
interface SelectableListItem : ListItem, e.a.a.a.a.k.a
