/*
 * Dispatches a click to one of three handlers selected by kind, casting the untyped first and
 * second fields on each click. Kind 0 adds the address at the holder's current position to a
 * meeting detail screen's address tag layout. Kind 1 reports a server mail envelope to the
 * adapter's click listener. Any other kind passes a sign-in dialog's later-button text and result
 * data to its second-action callback.
 */
package app.ui.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.controller.meeting.MeetingDetailActivity
import com.sina.mail.controller.search.ServerMailAdapter
import com.sina.mail.controller.taskcenter.helper.SignInDialog
import com.sina.mail.core.SMAddress
import com.sina.mail.databinding.LayoutSignInDialogBinding
import com.sina.mail.newcore.message.MessageServerEnvelopModel

class MultiActionClickListener(
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val holder = first as BaseViewHolder
                val adapter = second as BaseQuickAdapter<*, *>
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return
                adapter.j?.let {
                    (it.activity as MeetingDetailActivity).run {
                        // This bounds check makes a position that no longer fits adapter.f a no-op
                        // rather than an IndexOutOfBoundsException.
                        if (position < adapter.f.size) {
                            val obj = adapter.f[position] as SMAddress
                            addressTagLayout?.addAddress(obj)
                            // The send button state is refreshed after the address is added, and
                            // then the input text is cleared so the next entry starts empty.
                            updateSendButtonState()
                            addressTagLayout?.editText?.setText(null)
                        }
                    }
                }
            }
            1 -> {
                val adapter = first as ServerMailAdapter
                val message = second as MessageServerEnvelopModel
                adapter.clickListener?.onMailClick(message)
            }
            else -> {
                val dialog = first as SignInDialog
                val binding = second as LayoutSignInDialogBinding
                dialog.onSecondAction?.invoke(
                    binding.laterButton.text.toString(),
                    dialog.resultBean.email,
                    dialog.resultBean.action2,
                    dialog.resultBean
                )
            }
        }
    }
}
