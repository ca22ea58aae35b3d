/*
 * Lets the user pick day, night or follow-system mode from a bottom sheet on the settings screen.
 * Each item's key is the mode constant as text, and the mode in effect when the sheet opens gets a
 * check icon. Tapping a different mode applies it app-wide, commits it to the preference BaseApp
 * reads at startup, and passes it to onModeChanged.
 */
package com.sina.lib.common

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.util.PreferenceUtils
import com.sina.mail.newcore.setting.SettingsActivity

object ThemeHelper {

    fun selectDefaultNightMode(activity: SettingsActivity, onModeChanged: ((Int) -> Unit)? = null) {
        // Captured when the sheet opens; both the check marks and the change test in the click
        // listener compare against this value.
        val defaultNightMode = AppCompatDelegate.getDefaultNightMode()

        val linearItems = ArrayList<BaseBottomSheetDialog.LinearItem>().apply {
            // Only the item matching the current mode gets the check drawable; the others get 0.
            add(BaseBottomSheetDialog.LinearItem(key = "${MODE_NIGHT_NO}",
                context = activity,
                titleTextRes = R.string.day_mode,
                subTitleTextRes = R.string.day_mode_tips,
                iconEndRes = if (defaultNightMode == MODE_NIGHT_NO) R.drawable.ic_check_vector else 0,
            ))
            add(BaseBottomSheetDialog.LinearItem(key = "${MODE_NIGHT_YES}",
                context = activity,
                titleTextRes = R.string.night_mode,
                subTitleTextRes = R.string.night_mode_tips,
                iconEndRes = if (defaultNightMode == MODE_NIGHT_YES) R.drawable.ic_check_vector else 0,
            ))
            add(BaseBottomSheetDialog.LinearItem(key = "${MODE_NIGHT_FOLLOW_SYSTEM}",
                context = activity,
                titleTextRes = R.string.night_follow_system_mode,
                subTitleTextRes = R.string.night_follow_system_mode_tips,
                iconEndRes = if (defaultNightMode == MODE_NIGHT_FOLLOW_SYSTEM) R.drawable.ic_check_vector else 0,
            ))
        }

        val builder = BaseBottomSheetDialog.Builder("DefaultNightMode")
        builder.titleRes = R.string.theme_mode
        builder.linearItems = linearItems
        builder.itemClickListener = { item ->
                with(item.key.toInt()) {
                    // Tapping the mode already in effect does nothing: nothing is saved and no
                    // callback runs.
                    if (this != defaultNightMode) {
                        when (this) {
                            MODE_NIGHT_NO, MODE_NIGHT_YES, MODE_NIGHT_FOLLOW_SYSTEM ->
                                AppCompatDelegate.setDefaultNightMode(this)
                            else -> throw IllegalArgumentException("wrong mode")
                        }
                        // Same file and key that BaseApp.onCreate reads, so the choice is restored
                        // on the next launch.
                        PreferenceUtils.putPreference(
                            "defaultSp", "nightMode", this
                        ).commit()
                        onModeChanged?.invoke(this)
                    }
                }
            }
        // The sheet is shown through the settings activity's own dialog helper.
        activity.dialogHelper.getHelper(BaseBottomSheetDialog.DialogShower::class.java).show(activity, builder)
    }

}
