package app.listeners

import android.view.View
import com.sina.lib.common.util.PreferenceUtils
import com.sina.lib.common.widget.VerifyCodeHelper
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.newcore.account.AccountNavAdapter
import com.sina.mail.newcore.setting.CategoryManagerAdapter
import com.sina.mail.newcore.setting.CategoryMangerItemHolder

/**
 * One listener class serves several screens: action picks the branch, and target must be that
 * branch's type or the cast throws ClassCastException. Every action other than 1 to 3 is treated
 * as CategoryMangerItemHolder.
 */
class ActionClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            1 -> (target as VerifyCodeHelper).apply {
                // The click time is saved with commit() before the countdown starts.
                PreferenceUtils.putPreference("VerifyCodeLastClick", "lastClickKey", System.currentTimeMillis()).commit()
                this.callback?.invoke()
                // 60000 ms gives a 60-second countdown.
                startCountDown(60000L)
            }
            2 -> (target as ComposeAiCardDialog).apply {
                handleCloseRequest()
            }
            3 -> (target as AccountNavAdapter.AccountCellViewHolder).apply {
                onItemClick(bindingAdapterPosition)
            }
            else -> (target as CategoryMangerItemHolder).apply {
                val adapter = bindingAdapter as CategoryManagerAdapter
                // getOrNull turns a stale or NO_POSITION (-1) position into a silent no-op instead
                // of an exception.
                adapter.items.getOrNull(bindingAdapterPosition)?.let { item ->
                    adapter.onItemClick?.invoke(item)
                }
            }
        }
    }
}
