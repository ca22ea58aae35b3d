/*
 * Orders feed ads by ascending listPosition, casting both arguments to FeedAdModel.
 */
package com.sina.mail.controller.maillist.ad

import app.ad.feed.FeedAdModel
import java.util.Comparator

class FeedAdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as FeedAdModel).listPosition, (o2 as FeedAdModel).listPosition)
}
