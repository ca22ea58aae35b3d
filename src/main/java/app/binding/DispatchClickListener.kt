/*
 * Click listener that uses kind to decide which of three actions a click performs and what types
 * first and second must be. Kind 0 passes the view in second to the ViewConsumer in first. Kind 1
 * updates the switches and groups of a read-trace dialog from its traceNum argument. Any other
 * kind forwards the model in second to the contact holder in first.
 */
package app.binding

import android.view.View
import com.sina.lib.common.util.ViewConsumer
import com.sina.mail.controller.compose.ReadTraceVipDialog
import com.sina.mail.controller.search.SearchContactAdapter
import com.sina.mail.databinding.DialogReadTraceVipBinding

// kind selects how first and second are interpreted on click
class DispatchClickListener(val first: Any?, val second: Any?, val kind: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                // The casts throw if the argument types do not match the chosen kind.
                val dialog = first as ReadTraceVipDialog
                val binding = second as DialogReadTraceVipBinding
                // A missing traceNum argument counts as 30, so the switch is only forced off when
                // the argument is explicitly below 1.
                val traceNum = dialog.requestArgs().getInt("traceNum", 30)

                if (traceNum < 1) {
                    binding.switchOne.isChecked = false
                }else {
                    val isChecked = binding.switchOne.isChecked

                    // Turning the first switch off also clears the other two. The two groups then
                    // swap visibility, so exactly one of them shows.
                    if (!isChecked) {
                        binding.switchTwo.isChecked = false
                        binding.switchThree.isChecked = false
                    }

                    binding.groupFirst.visibility = if (isChecked) View.GONE else View.VISIBLE
                    binding.groupSecond.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            }
            0 -> (first as ViewConsumer).accept(second as View)
            else -> {
                val holder = first as SearchContactAdapter.ContactItemHolder
                val model = second as SearchContactAdapter.SearchContactModel
                // Nothing happens if the holder has no click listener.
                holder.clickListener?.onContactClick(model)
            }
        }
    }
}
