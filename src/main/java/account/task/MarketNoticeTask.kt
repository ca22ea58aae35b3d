/*
 * Once the base mission agrees to start, switches on the market notice preference in the common
 * category and reports success.
 */
package account.task

import app.account.SettingsMenuBuilder
import app.mission.Mission

class MarketNoticeTask : Mission(false, null) {
    override fun execute(): Boolean {
        val b = super.execute()
        if (!b) return false
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "settingMarketNotice", true)
        return true
    }
}
