/*
 * Handles clicks for several screens through one listener, choosing the action by the integer type
 * given at construction. Each type casts the stored target to a specific class and then works on
 * that object: 0 is a send activity, 1 an AI reply card dialog, 2 a read-mail sheet, 3 a sign-in
 * dialog and 4 a tag activity. Any other value treats the target as a search bottom bar. The cast
 * happens only at click time, so callers must pair each type with a target of its matching class.
 */
package com.sina.mail.controller

import android.content.Intent
import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog.Companion.toFile
import com.sina.mail.controller.taskcenter.helper.SignInDialog
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageTagActivity
import com.sina.mail.view.SearchBottomBar
import com.umeng.analytics.MobclickAgent

/**
 * If target is not the class that type expects, the cast throws ClassCastException when the view
 * is clicked, not when the listener is built.
 */
class ActionClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            ///SendActionImportActivity
            0 -> {
                val act = target as SendActionImportActivity
                // Builds a mail-typed share intent with a fixed body text.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "message/rfc822"
                intent.putExtra(Intent.EXTRA_TEXT, "这是一个正文")
                // Starting the activity only when resolveActivity finds a handler avoids
                // ActivityNotFoundException on devices with no matching app.
                intent.resolveActivity(act.packageManager)?.let {
                    //有处理的
                    act.startActivity(intent)
                }
            }
            //region ComposeAiCardDialog
            1 -> {
                (target as ComposeAiCardDialog).run {
                    //自定义写回信：ai回复的卡片页面上，点击自定义写回信。
                    MobclickAgent.onEvent(
                        this@run,
                        "ai_reply_diy",
                        "智能回复-自定义写回信"
                    )

                    // Switches the card into custom-instruction mode by showing the tag list and
                    // hiding the suggestions, the generated answer and the title.
                    binding.rvTags.visibility = View.VISIBLE
                    binding.rvSuggest.visibility = View.GONE
                    binding.llAnswerGenerated.visibility = View.GONE
                    binding.clAiTitle.visibility = View.GONE
                    binding.etDiyInstruction.requestFocus()
                    binding.etDiyInstruction.hint = getString(R.string.custom_reply_hint)
                    // pendingClose is set before the keyboard is shown and after the input gets
                    // focus, so the IME opens on the instruction field.
                    pendingClose = true
                    windowInsetsController.show(WindowInsetsCompat.Type.ime())
                }
            }
            //endregion

            //region ReadMailBottomSheetDialog
            2 -> {
                (target as ReadMailBottomSheetDialog).toFile()
            }
            //endregion

            ///SignInDialog
            //region SignInDialog
            3 -> {
                (target as SignInDialog).dismiss()
            }
            //endregion

            //region MessageTagActivity
            4 -> {
                (target as MessageTagActivity).confirm()
            }
            //endregion

            //region SearchBottomBar
            else -> {
                (target as SearchBottomBar).run {
                    hide()
                    // After hiding the bar, the list scrolls back to the top and the stored offset
                    // is reset to 0 to match that position.
                    recyclerView?.scrollToPosition(0)
                    lastScrollOffset = 0
                }
            }
            //endregion
        }
    }

}
