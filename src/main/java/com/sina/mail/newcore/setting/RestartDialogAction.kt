/*
 * Applies the previewed icon: stores the choice, refreshes the activity's view, switches which
 * launcher entry component is enabled and posts a delayed action.
 */
package com.sina.mail.newcore.setting

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.appcompat.widget.PostedActionRunnable
import com.sina.lib.common.dialog.BaseAlertDialog

// 立即重启
class RestartDialogAction(private val activity: AppIconChangeActivity) : Function1<BaseAlertDialog, Unit> {
    override fun invoke(dialog: BaseAlertDialog) {
        val vipIcon = activity.iconOption == AppIconChangeActivity.OPTION_VIP
            AppIconPreferences.saveAppEntry(vipIcon)
        // selectOption runs again after the preference is saved, so the done button state is
        // recomputed against the stored preference.
        val optionIpt = activity.iconOption
            activity.selectOption(optionIpt)
            activity.updateSelectionIndicator(activity.iconOption)
        val pm = activity.packageManager
        val vipComponent = ComponentName(
            activity.packageName, "com.sina.mail.VipEntry"
        )
        val defaultComponent = ComponentName(
            activity.packageName, "com.sina.mail.DefaultEntry"
        )
        // Exactly one entry is enabled. Option 1 (OPTION_NORMAL) enables DefaultEntry and disables
        // VipEntry, and option 2 does the reverse. DONT_KILL_APP keeps the running process alive
        // during the switch.
        pm.setComponentEnabledSetting(
            vipComponent,
            if (optionIpt == 1) PackageManager.COMPONENT_ENABLED_STATE_DISABLED else PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        pm.setComponentEnabledSetting(
            defaultComponent,
            if (optionIpt == 1) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        // The runnable is posted on the root view and runs after 3000 ms.
        activity.binding.root.postDelayed(PostedActionRunnable(activity, 5), 3000)
    }
}
