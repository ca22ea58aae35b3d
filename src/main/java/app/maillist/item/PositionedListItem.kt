/*
 * The same shape as PermanentListItem; the ad models implement this one.
 */
package app.maillist.item

import com.sina.lib.common.adapter.ListItem

interface PositionedListItem : ListItem {

    val position: Int

    val isPermanent: Boolean
}
