/*
 * Resets the app's local data. It clears the "commonCategory" preferences, deletes the files under
 * dataFile's parent folder except those under the log path, and deletes everything in cacheFile's
 * parent folder. It then writes the guide_shown_1 flag as true, so the guide is marked as shown
 * after the reset.
 */
package com.sina.mail.controller

import android.content.Context
import com.sina.mail.MailApp
import com.sina.mail.model.proxy.AdPersonalizationConfig

/**
 * Returns false without deleting anything if isCleaning was already true, so concurrent calls
 * cannot overlap.
 */
internal suspend fun AppDataCleaner.cleanData(): Boolean {
    // 标记正在清除, 防止重复调用清除
    if (!isCleaning.compareAndSet(false, true))
        return false

    AdPersonalizationConfig.getInstance()
    // 清除SP数据
    MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE).edit().apply {
        clear()
        apply()
    }

    // 清除数据文件夹中的文件, 日志文件除外
    dataFile.parentFile?.walk(FileWalkDirection.BOTTOM_UP)?.let { walk ->
        val logDirPath = MailApp.logPath!!
        // The walk is bottom-up, so files are deleted before their folders. A folder still holding
        // log files is not empty, its delete fails, and the walk goes on.
        walk.forEach { file ->
            if (!file.absolutePath.startsWith(logDirPath) && file.exists())
                file.delete()
        }
    }

    // 清除cache文件夹中的文件
    cacheFile?.parentFile?.listFiles()?.forEach {
        it.deleteRecursively()
    }

    AdPersonalizationConfig.getInstance()
    // 设置引导页标记
    MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE).edit().apply {
        val guideShown = true
        AdPersonalizationConfig.putValue(this, "guide_shown_1", guideShown)
        // commit writes synchronously, so the flag is stored before isCleaning is released and
        // true is returned.
        commit()
    }
    isCleaning.set(false)

    return true
}
