/*
 * On execute, reads the stored int under commonCategory/app_version_code. When that is 0, it
 * clears Glide's memory cache at once and its disk cache on an IO coroutine. It then writes 885
 * whenever the stored value differs.
 */
package account.task

import app.account.SettingsMenuBuilder
import app.mission.Mission
import com.bumptech.glide.Glide
import com.sina.lib.common.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 记录当前版本号，首次记录时清理图片缓存
 */
class VersionUpgradeTask: Mission(false, null) {

    override fun execute(): Boolean {
        if (!super.execute()) {
            return false
        }
        val lastVersionCode = SettingsMenuBuilder.getInstance().getIntPref("commonCategory", "app_version_code")

        // A stored 0 is taken as the first record, so the caches are cleared only on that run.
        if (lastVersionCode == 0){
            Glide.get(BaseApp.instance).clearMemory()
            // 磁盘缓存只能在后台线程清理
            GlobalScope.launch(Dispatchers.IO) {
                Glide.get(BaseApp.instance).clearDiskCache()
            }
        }

        if (lastVersionCode != 885) {
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "app_version_code", 885)
        }
        return true
    }
}
