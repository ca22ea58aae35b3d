package app.ad.feed

import com.sina.lib.common.adapter.ListItem

/**
 * Common fields of feed ad items; implementations use listPosition as item identity.
 */
interface FeedAdModel : ListItem {

    val adKey: String
    val listPosition: Int
    val permanent: Boolean
    val isPermanent: Boolean
        get() = permanent

}
