/*
 * Clears Glide's memory cache on the calling thread and its disk cache in a coroutine on the IO
 * dispatcher, as Glide needs disk clearing off the main thread.
 */
package com.sina.mail.util

import com.bumptech.glide.Glide
import com.sina.lib.common.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object GlideCleanHelper {

    /**
     * 清除Glide的的缓存
     */
    fun clearGlideCache() {
        // 清除内存缓存
        Glide.get(BaseApp.instance).clearMemory()
        // 清除磁盘缓存
        GlobalScope.launch(Dispatchers.IO) {
            Glide.get(BaseApp.instance).clearDiskCache()
        }
    }

}
