/*
 * Routes one click to one of two handlers picked by kind: kind 1 passes a sign-in dialog's button
 * text and data to the dialog's callback, and any other kind passes a search folder item to a
 * filter-option listener. first and second are cast on each click, so they must match kind or the
 * cast throws.
 */
package app.ui.listener

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.sina.mail.free.R
import com.sina.mail.controller.search.SearchFolderItem
import com.sina.mail.controller.taskcenter.helper.SignInDialog
import com.sina.mail.databinding.LayoutSignInDialogBinding
import com.sina.mail.view.SearchFilterPopWindow

class ActionClickListener(
    private val first: Any?,
    private val second: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                val dialog = first as SignInDialog
                second as LayoutSignInDialogBinding
                dialog.onSuccessBtnTwoListener?.invoke(
                    dialog.requireView().findViewById<AppCompatButton>(R.id.signInErrorBtnOne).text.toString(),
                    dialog.dataBean.email,
                    dialog.dataBean.action1,
                    dialog.dataBean
                )
            }
            else -> {
                // The nullable cast lets a null listener through; the click is then silently
                // dropped.
                val listener =
                    first as SearchFilterPopWindow.SearchFilterPopAdapter.OnFilterOptionClickListener?
                val item = second as SearchFolderItem
                listener?.onFilterSelected(item)
            }
        }
    }
}
