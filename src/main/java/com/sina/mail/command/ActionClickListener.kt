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
            0-> AccountAuthErrorHandleCommand.onOfflineDeleteClick(item as AccountAuthErrorHandleCommand, holder as FMAccount, view)
            else -> {
                val funItem = item as AttBottomDialogHepler.FunItem
                val vh = holder as AttBottomDialogAdapter.FunctionItemVH
                // A disabled item ignores the click; an enabled one reports the holder's current
                // adapter position.
                if (funItem.enabled) {
                    vh.onFunctionClick.accept(vh.bindingAdapterPosition)
                }
            }
        }
    }

}
