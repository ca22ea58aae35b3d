/*
 * Feed ad rows declare listPosition and permanent, which back the positioned-item position and
 * isPermanent.
 */
package app.ad.feed

import app.maillist.item.PositionedListItem

interface FeedAdModel : PositionedListItem {

    val adKey: String
    val listPosition: Int
    val permanent: Boolean
    override val isPermanent: Boolean
        get() = permanent
    override val position: Int
        get() = listPosition

}
