/*
 * Asks the activity to refresh its list status whenever U is called with the refresh layout.
 */
package com.sina.mail.controller.attachment

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import d6.f_2

/**
 * 功能: 下拉刷新时刷新附件列表
 */
class AttachmentRefreshListener  (private val activity: AttachmentStoreActivity): f_2{

    override fun U(layout: SmartRefreshLayout) {
        activity.refreshListStatus()
    }

}
