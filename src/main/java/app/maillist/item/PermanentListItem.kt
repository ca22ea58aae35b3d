/*
 * A contract for list rows reporting a fixed position and permanence.
 */
package app.maillist.item

import com.sina.lib.common.adapter.ListItem

interface PermanentListItem : ListItem {

    val position: Int

    val isPermanent: Boolean
}
