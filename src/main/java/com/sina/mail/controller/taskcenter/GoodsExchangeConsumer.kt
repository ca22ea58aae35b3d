/*
 * Opens the points-exchange web page for the given goods in the task center's web view screen. The
 * goods id goes into the URL, and the account's pkey goes in as a Long.
 */
package com.sina.mail.controller.taskcenter

import androidx.core.util.Consumer
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.model.dvo.gson.Goods

class GoodsExchangeConsumer(val activity: TaskCenterActivity) : Consumer<Any> {
    override fun accept(data: Any) {
        // Any data that is not Goods throws ClassCastException here.
        val goodsInfo : Goods = data as Goods
        activity.startActivity(
            CommonWebViewActivity.createIntent(
                activity,
                "积分兑换",
                "https://club.example/?vt=4&action=ScoreExchange&id=${goodsInfo.id}",
                activity.account.pkey.toLong(), false
            )
        )
    }
}
