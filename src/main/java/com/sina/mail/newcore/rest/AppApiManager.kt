/*
 * Holds Retrofit service proxies built from the shared FMApiManager Retrofit instance, each
 * created once on first access.
 */
package com.sina.mail.newcore.rest

import app.api.ClientNoticeApi
import app.api.NetdiskApi
import com.sina.mail.fmcore.rest.FMApiManager

object AppApiManager {
    val appApi by lazy {
        FMApiManager.fmApiRetrofit.create(ClientNoticeApi::class.java)
    }
    // 网络请求
    val netDiskApi by lazy {
        FMApiManager.fmApiRetrofit.create(NetdiskApi::class.java)
    }
}
