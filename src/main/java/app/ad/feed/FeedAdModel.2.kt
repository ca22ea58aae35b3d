package app.ad.feed

import com.sina.lib.common.adapter.ListItem

interface FeedAdModel: ListItem {

    val listPosition: Int
    val adKey: String
    val isPermanent: Boolean
}
