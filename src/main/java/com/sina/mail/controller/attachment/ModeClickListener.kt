/*
 * Click listener whose mode decides both the target's type and the action. 0 opens account
 * selection. 1 asks for AI content for the current scene. 2 closes the share dialog and then sends
 * on its text. 3 launches the image picker and resets the selection. Any other mode unchecks the
 * category row that was clicked. If the target does not match the mode, the cast throws on click.
 */
package com.sina.mail.controller.attachment

import android.view.View
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.maillist.ShareIntentDialog
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.newcore.setting.CategoryEditItemHolder
import com.sina.mail.newcore.setting.CategoryManagerAdapter
import com.sina.lib.common.util.IntentUtils

/**
 * 功能: 按 mode 区分的多个点击事件
 */
class ModeClickListener(private val target: Any,
                               private val mode: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {

                val target = target as AttachmentStoreActivity
                target.showAccountSelect()
            }
            1 -> {
                val target = target as ComposeAiCardDialog
                // When no scene is selected, the click is ignored and the error text stays.
                val selectedId = target.currentScene ?: return
                // The old error is hidden before the new request starts.
                target.binding.errorText.visibility = View.GONE
                target.createAiContent(selectedId)
            }

            2 -> {
                val target = target as ShareIntentDialog
                target.onCloseAction?.invoke()

                // Falls back to an empty string when the arguments lack K_TEXT.
                target.onTextSelected?.invoke(
                    target.requestArgs().getString(ShareIntentDialog.K_TEXT, "")
                )
            }

            3 -> {
                val target = target as BottomAttPicker
                BottomAttPicker.getActivityOf(target).launchForResult(IntentUtils.getImagePickIntent(BottomAttPicker.getActivityOf(target)), null)
                // Runs right after the launch, before any result comes back.
                target.resetSelection()
            }
            else -> {
                val target = target as CategoryEditItemHolder
                val adapter = target.bindingAdapter as CategoryManagerAdapter
                // getOrNull guards against stale positions, such as -1 after the holder is
                // unbound, so no callback fires.
                adapter.items.getOrNull(target.bindingAdapterPosition)?.let {
                    adapter.onItemChecked?.invoke(it, false)
                }
            }
        }
    }

}
