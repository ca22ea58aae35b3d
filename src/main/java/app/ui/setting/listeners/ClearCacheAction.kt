/*
 * Runs when the clear-cache dialog is confirmed. It records an analytics event, clears stored mail
 * bodies and Glide's memory and disk caches, then sets the matching settings row to show 0K and
 * redraws it.
 */
package app.ui.setting.listeners

import app.account.SettingsMenuBuilder
import com.bumptech.glide.Glide
import com.sina.lib.common.BaseApp
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.setting.MailBodyCleanHelper
import com.sina.mail.controller.setting.SettingActivity
import com.sina.mail.model.dvo.settings.Item
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClearCacheAction(
    private val settingActivity: SettingActivity,
    private val item: Item,
) :
    Function1<BaseAlertDialog, Unit> {
    override fun invoke(alertDialog: BaseAlertDialog) {
        MobclickAgent.onEvent(settingActivity, "setting_cache", "设置-清除缓存")
        SettingsMenuBuilder.getInstance().let {
            MailBodyCleanHelper.cleanAllMailBody()

            //清除Glide内存缓存
            Glide.get(BaseApp.instance).clearMemory()

            //清除Glide缓存
            GlobalScope.launch(Dispatchers.IO) {
                // Glide requires disk cache clearing off the main thread, so it runs on the IO
                // dispatcher, and the row is updated before this finishes.
                Glide.get(BaseApp.instance).clearDiskCache()
            }
        }
        for (i in settingActivity.rootItem!!.children.size - 1 downTo 0) {
            // Rows are matched by identity rather than equality, and each match is refreshed at
            // its adapter position.
            if (settingActivity.rootItem!!.children[i] === item) {
                item.subTitle = "0K"
                settingActivity.adapter!!.notifyItemChanged(i)
            }
        }
    }
}
