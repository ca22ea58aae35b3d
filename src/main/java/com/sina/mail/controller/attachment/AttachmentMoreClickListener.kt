/*
 * Runs the "more" click action for a screen, chosen by the integer action code, by casting the
 * target to the class that code expects. Code 0 opens a one-item bottom sheet to open the app
 * elsewhere. Other codes request AI expansion, toggle bold reader text, go back, switch tabs,
 * forward a timed-send click, close the camera, or save an image edit for unmatched codes. A
 * mismatched target fails at the cast.
 */
package com.sina.mail.controller.attachment

import android.view.View
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.paidservices.unfreeze.UnfreezeActivity
import com.sina.mail.controller.search.AllSearchFragment
import com.sina.mail.controller.setting.shutdown.unbindphone.ShutdownUnBindActivity
import com.sina.mail.free.R
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.view.imagepicker.SMCustomerCameraActivity
import com.umeng.analytics.MobclickAgent
import com.ypx.imagepicker.views.CustomImageEditView

class AttachmentMoreClickListener(private val target: Any, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as AttRewardActivity
                val name = activity.pkgName
                val url = activity.appUrl
                // Both the package name and the URL are needed; if either is missing, no sheet is
                // shown.
                if (name == null || url == null) return
                // The sheet has an empty title and a single item with id "0".
                val builder = BaseBottomSheetDialog.Builder("AttRewardActivity")
                builder.title = ""
                builder.linearItems = listOf(
                    BaseBottomSheetDialog.LinearItem(
                        "0",
                        activity.getString(R.string.open_app_by_another),
                        R.drawable.ic_explore_vector
                    )
                )
                // The callback captures name and url as read on this click.
                builder.itemClickListener = AttRewardActivity.AttRewardMoreCallback(activity, name, url)
                activity.dialogHelper.getHelper(BaseBottomSheetDialog.DialogShower::class.java)
                    .show(activity, builder)
            }
            1 -> {
                val dialog = target as ComposeAiCardDialog
                MobclickAgent.onEvent(dialog, "ai_expand", "扩写邮件")
                dialog.createAiContent(6)
            }
            2 -> {
                val activity = target as TxtViewerActivity
                // Bold is toggled by negating the reader's current setting, so true becomes false.
                // The same value drives the text style and the button tint.
                val bold = activity.binding.hwTxtPlayReaderView.txtReaderContext.txtConfig.Bold.not()
                activity.binding.hwTxtPlayReaderView.setTextBold(bold)
                activity.applyBoldTint(bold)
            }
            3 -> {
                val activity = target as UnfreezeActivity
                activity.onBackPressed()
            }
            4 -> {
                val fragment = target as AllSearchFragment
                fragment.selectTab(2)
            }
            5 -> {
                val activity = target as ShutdownUnBindActivity
                activity.onBackPressed()
            }
            6 -> {
                val picker = target as BottomAttPicker
                // Without a callback the click does nothing.
                val callback = picker.callback ?: return
                callback.onTimeSendClick()
            }
            7 -> {
                val activity = target as SMCustomerCameraActivity
                activity.finish()
            }
            else -> {
                val imageEditView = target as CustomImageEditView
                // Every unmatched code ends here and expects an image edit view.
                CustomImageEditView.onSaveClicked(imageEditView)
            }
        }
    }
}
