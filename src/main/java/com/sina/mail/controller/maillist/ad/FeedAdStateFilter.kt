/*
 * Keeps the data of MoveSucceeded states, dropping every other state and any null data. The
 * survivors keep their input order until the stable sort, so ads with equal listPosition stay in
 * arrival order.
 */
package com.sina.mail.controller.maillist.ad

import app.ad.feed.FeedAdModel
import loadstate.AdLoadState
import loadstate.MoveSucceeded

/**
 * 将Feed广告加载统一结果转换为对应的成功广告列表
 * 该类将根据[FeedAdModel.listPosition]对结果进行升序排列
 */
internal object FeedAdStateFilter : (List<AdLoadState<FeedAdModel>>) -> List<FeedAdModel> {
    override fun invoke(list: List<AdLoadState<FeedAdModel>>): List<FeedAdModel> {
        val items = ArrayList<FeedAdModel>()
        for (adState in list) {
            if (adState is MoveSucceeded) {
                adState.data?.let { items.add(it) }
            }
        }
        // Zero or one item is already ordered, so the sort is skipped.
        if (items.size > 1) {
            items.sortWith(FeedAdComparator<FeedAdModel>())
        }
        return items
    }
}
