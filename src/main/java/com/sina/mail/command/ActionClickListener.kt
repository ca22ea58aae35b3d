package com.sina.mail.command

import android.view.View
import com.sina.mail.controller.readmail.AttBottomDialogAdapter
import com.sina.mail.controller.readmail.AttBottomDialogHepler
import com.sina.mail.fmcore.FMAccount

/**

代理逻辑2

 */


class ActionClickListener(
    private val item:Any ,
    private val holder: Any,
    private val kind:Int
): View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind){
            // Kind 0 needs item as AccountAuthErrorHandleCommand and holder as FMAccount; every
            // other kind needs a FunItem and FunctionItemVH.
            // The offline dialog's log-out button: focus is dropped, then the account is deleted.
            0-> {
                (item as AccountAuthErrorHandleCommand).resignFocus()
                DeleteAccountCommand(holder as FMAccount).execute()
            }
            else -> {
                val funItem = item as AttBottomDialogHepler.FunItem
                val vh = holder as AttBottomDialogAdapter.FunctionItemVH
                // A disabled item ignores the click; an enabled one reports the holder's current
                // adapter position.
                if (funItem.isEnable) {
                    vh.onItemClick.accept(vh.bindingAdapterPosition)
                }
            }
        }
    }

}
