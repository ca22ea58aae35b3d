/*
 * Compares the version code stored under app_version_code with the literal 2363 and overwrites the
 * stored value on any mismatch. When nothing is stored and the privacy protocol is accepted, it
 * first clears the Glide cache. The work is synchronous.
 */
package com.sina.mail.command

import android.content.Context
import com.sina.lib.common.command.BaseCommand
import com.sina.mail.MailApp
import app.account.SettingsMenuBuilder
import com.sina.mail.util.GlideCleanHelper

/**
 * @desc   检查版本号记录是否有变化
 */
class CheckVersionCodeCmd: BaseCommand(false, null){
    override fun execute(): Boolean {
        if(!super.execute())return false

        // 0 is the getInt default, so it stands for no recorded version code.
        val lastVCode = MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE).getInt("app_version_code", 0)
        //如果配置里面没记录，判断是否需要执行第一次清理glide
        if (lastVCode == 0 && (SettingsMenuBuilder.getInstance().isPrivacyProtocolAccepted())) {
            GlideCleanHelper.clearGlideCache()
        }
        //如果版本号变化了，就更新下
        if (lastVCode != 2363) {
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "app_version_code", 2363)
        }
        return true
    }
}
