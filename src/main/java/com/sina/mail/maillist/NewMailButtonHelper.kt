/*
 * Shows a bottom-sheet grid of actions for the new-mail button and sends the tapped item to the
 * list activity or to the left-menu fragment. showNewMailOptions builds the items and sets
 * newMailDialogAction as the dialog's click listener. The companion keys link the two: each item
 * is built with one key, and the listener's when branches on the same keys.
 */
package com.sina.mail.maillist

import androidx.fragment.app.FragmentActivity
import app.leftmenu.scan.CameraPermissions
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.newcore.account.FMLeftMenuFragment
import com.sina.mail.controller.leftmenu.LeftMenuFragment
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.free.R
import com.umeng.analytics.MobclickAgent
import permissions.dispatcher.PermissionUtils

class NewMailButtonHelper(
    val activity: MessageListActivity2,
    val leftMenuFragment: LeftMenuFragment,
) {
    /**
     * Mark-all-read is added only when showMarkAllRead is true. Compose and scan are always added
     * after it, so the grid holds two or three items.
     */
    fun showNewMailOptions(showMarkAllRead: Boolean) {
        val builder = BaseBottomSheetDialog.Builder("newmailOption")
        builder.title = ""
        builder.gridItems = arrayListOf<BaseBottomSheetDialog.GridItem>().also {

            if (showMarkAllRead) {
                it.add(
                    BaseBottomSheetDialog.GridItem(
                        ACTION_ALLREAD,
                        activity,
                        R.drawable.ic_unread,
                        R.string.all_read_flag
                    )
                )
            }

            it.add(
                BaseBottomSheetDialog.GridItem(
                    ACTION_COMPOSE,
                    activity,
                    R.drawable.ic_edit,
                    R.string.compose_message
                )
            )

            it.add(
                BaseBottomSheetDialog.GridItem(
                    ACTION_SCAN,
                    activity,
                    R.drawable.ic_scan,
                    R.string.scan_login
                )
            )
        }

        // The dialog hands the tapped KeyedItem to this lambda. Its key decides the action.
        builder.itemClickListener = newMailDialogAction
        // The sheet is opened through the activity's dialog manager, using the DialogLauncher
        // class, rather than being shown directly.
        activity.dialogManager.appoint(BaseBottomSheetDialog.DialogLauncher::class.java)
            .show(activity, builder)
    }

    /**
     * Kept as a property, so every sheet built by showNewMailOptions gets the same listener. A key
     * that matches none of the three constants falls through the when and does nothing.
     */
    val newMailDialogAction: (BaseBottomSheetDialog.KeyedItem) -> Unit = { item ->
        when (item.key) {
            ACTION_ALLREAD -> {
                activity.markSelectedRead()
            }
            ACTION_COMPOSE -> {
                // The composer opens on a new draft of the current account, as the list's own
                // compose button does.
                activity.skipToCompose()
            }
            ACTION_SCAN -> {
                // The cast throws ClassCastException if the fragment given to the helper is any
                // other kind of LeftMenuFragment.
                val fragment = leftMenuFragment as FMLeftMenuFragment
                // The analytics event is sent before the permission check, so it is recorded
                // whether or not scanning starts.
                MobclickAgent.onEvent(fragment.activity, "home_btn_scan", "首页-扫描")
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                val fragmentActivity: FragmentActivity = fragment.requireActivity()
                val permissions = CameraPermissions.CAMERA_PERMISSIONS
                // Scan right away when permissions are granted, otherwise ask for them first
                if (PermissionUtils.hasSelfPermissions(fragmentActivity, *permissions)) {
                    fragment.startScan()
                } else {
                    // Request code 5 comes back with the permission result. Scanning is not
                    // started on this path.
                    fragment.requestPermissions(permissions, 5)
                }
            }
        }
    }

    /**
     * Item keys are compared as strings against item.key, so each constant must differ from the
     * others.
     */
    companion object {
        private const val ACTION_ALLREAD = "2131886186"
        private const val ACTION_COMPOSE = "2131886231"
        private const val ACTION_SCAN = "2131886649"
    }
}
