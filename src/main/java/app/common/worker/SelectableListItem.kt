package app.common.worker

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.lib.common.adapter.ListItem

/**
 * Joins ListItem with BRVAH's MultiItemEntity and declares no members of its own.
 */
interface SelectableListItem : ListItem, MultiItemEntity
