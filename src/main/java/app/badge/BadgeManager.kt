/*
 * Picks a vendor-specific badge updater from the device's brand, manufacturer, board and display
 * strings, and forwards the app icon badge count to it. The class is itself a BadgeUpdater, so
 * callers use it like any other updater. Each setCount call runs the detection again through the
 * companion's selectImpl and then delegates to the chosen updater. An unsupported device, or any
 * failure in detection or in the updater, ends in an exception that setCount catches and discards.
 */
package app.badge

import android.app.Application
import android.os.Build
import android.text.TextUtils
import app.push.log.RomInfo as DeviceInfo

class BadgeManager: BadgeUpdater {

    companion object {

        /**
         * Maps the device to a code from 1 to 6 and then to an updater, and the first matching
         * branch wins. The manufacturer must equal its literal exactly, while a brand only needs
         * to contain its literal. All of these matches are case-sensitive against lowercase text.
         */
        private fun selectImpl(): BadgeUpdater {

            val manufacturer: String = DeviceInfo.manufacturer
            val brand: String        = DeviceInfo.brand

            var value = 0

            when {
                brand.contains("honor") || brand.contains("huawei") ->
                    value = 1

                manufacturer == "xiaomi" ->
                    value = 2

                brand.contains("vivo") || brand.contains("bbk") ->
                    value = 3

                else -> {
                    val buildSign: String? = Build.BOARD

                    val meizuBoardList = DeviceInfo.meizuBoards
                    val display: String = DeviceInfo.display
                    // The board is compared with the first four entries of the board list. Failing
                    // that, a display string containing the marker text also counts.
                    val hasMeizuBoard = (buildSign != null && (0 until 4).any { buildSign == meizuBoardList[it] }) ||
                            (!TextUtils.isEmpty(display) && display.contains("flyme"))

                    when {
                        hasMeizuBoard -> {
                            value = 4
                        }
                        brand.contains("oppo") -> {
                            value = 5
                        }
                        brand.contains("samsung") -> {
                            value = 6
                        }
                        else -> {
                            throw Exception("not support ")
                        }
                    }
                }
            }

            return when (value) {
                1 -> HuaweiBadgeUpdater()
                2 -> NotificationBadgeUpdater()
                3 -> VivoBadgeUpdater()
                4 -> MeizuBadgeUpdater()
                5 -> OppoBadgeUpdater()
                6 -> SamsungBadgeUpdater()
                else -> {
                    throw Exception("inner error")
                }
            }

        }

    }

    /**
     * Any exception, including the "not support" one for unmatched devices, is swallowed here, so
     * the badge is simply left unchanged.
     */
    override fun setCount(context: Application, count: Int) {
        try {
            val updater = selectImpl()
            updater.setCount(context, count)
        } catch (e: Exception) {

        }
    }
}
