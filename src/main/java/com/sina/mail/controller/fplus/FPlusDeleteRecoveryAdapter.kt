/*
 * Binds a list of deleted-mail records to swipeable message cells for a recovery list. Each row
 * shows the sender, the subject, and a line that joins the operation time with a label for how the
 * mail was deleted. A tap on a row's tips view goes to tipCallback with the bound position and
 * mail. Cell gestures and button clicks go from each view holder to one listener that is held only
 * weakly, so events are dropped once that listener is gone. Callers assign mails and buttonParams
 * directly, and nothing here notifies the RecyclerView of changes.
 */
package com.sina.mail.controller.fplus

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.MessageCellListener
import com.sina.lib.common.util.DateUtils
import com.sina.mail.free.R
import com.sina.mail.layout.maillist.MessageCell
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.model.dvo.gson.FMDeleteMailBean
import java.lang.ref.WeakReference

class FPlusDeleteRecoveryAdapter(listener: MessageCellListener<FMDeleteMailBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held weakly so the adapter never keeps the listener alive; every use goes through get() and
     * tolerates a null result.
     */
    private val delegate = WeakReference(listener)

    fun getDelegate() = delegate.get()

    /**
     * Shared by all rows and applied to each cell on every bind, before the sender check, so even
     * rows without a sender get the buttons.
     */
    var buttonParams: List<MessageCellButtonParam>? = null

    var mails: MutableList<FMDeleteMailBean> = ArrayList()

    var tipCallback: TipClickCallback? = null

    override fun getItemCount() = mails.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DeleteRecoveryViewHolder
        val mail = mails[position]
        holder.cell.setButtons(buttonParams)
        // When the sender is missing, binding stops here, and the text views and the tips listener
        // keep whatever a recycled cell showed before.
        if(mail == null || mail.from == null) return
        // A null or blank name falls back to the bare address; otherwise the name is shown after a
        // sender prefix.
        val sender = if(mail.from.name.isNullOrBlank()) {
            mail.from.email
        }else{
            "发信人：" + mail.from.name
        }
        holder.cell.findViewById<AppCompatTextView>(R.id.emailTextView)!!.text = sender
        holder.cell.findViewById<AppCompatTextView>(R.id.subjectTextView)!!.text = "主题：" + mail.subject
        //处理类型描述文字 例：2022.06.29 16:00【处理类型描述】
        val opTime = DateUtils.formatTime(mail.optime*1000, "yyyy.MM.dd HH:mm")
        // The optime value is multiplied by 1000, so it is treated as seconds. The optype codes 1
        // to 7 each pick a bracketed label, and any other code, such as 0, leaves the brackets
        // empty.
        holder.cell.findViewById<AppCompatTextView>(R.id.sketchTextView)!!.text =
                "$opTime【${when(mail.optype){
                    1 -> "手工删信"
                    2 -> "客户端（POP）删信"
                    3 -> "客户端（IMAP）删信"
                    4 -> "已删除/垃圾邮件夹清理"
                    5 -> "已删除自动清理"
                    6 -> "垃圾邮件自动清理"
                    7 -> "订阅邮件自动清理"
                    else -> ""
                }}】"
        // A new listener is made on every bind. It captures the bind-time position and the
        // tipCallback set at that moment, so a later change to tipCallback only reaches rows bound
        // afterwards.
        holder.cell.findViewById<AppCompatTextView>(R.id.tipsTextView)!!
                .setOnClickListener(TipClickListener(position, mail, tipCallback))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.delete_recovery_item, parent, false) as MessageCell
        return DeleteRecoveryViewHolder(view)
    }

    /**
     * Registers itself as the cell's delegate and forwards each cell event to the weakly held
     * listener, looking up the mail by adapterPosition at the time of the event.
     */
    inner class DeleteRecoveryViewHolder(itemView: MessageCell): RecyclerView.ViewHolder(itemView), MessageCell.CellDelegate{

        init {
            itemView.setCellDelegate(this)
        }

        val cell: MessageCell = itemView

        override fun onEditModeSwipe(cell: MessageCell, isOpen: Boolean) {}

        override fun onCellTapUp(cell: MessageCell, side: MessageCell.ForeViewSide) {
            delegate.get()?.onForeViewSwipe(cell, mails[adapterPosition], side)
        }

        override fun onDragging(cell: MessageCell) {
            delegate.get()?.onCellClick(cell)
        }

        override fun onCellLongPress(cell: MessageCell, side: MessageCell.ForeViewSide) {
            delegate.get()?.onForeViewTap(cell, mails[adapterPosition], side)
        }

        override fun onSlideTo(cell: MessageCell, side: MessageCell.ForeViewSide) {
            delegate.get()?.onSideChanged(cell, side)
        }

        /**
         * Passes the button's tag and selection state along with the current mail; nothing happens
         * once the listener is gone.
         */
        override fun onButtonClick(param: MessageCellButtonParam, isSelected: Boolean) {
            val listener = delegate.get() ?: return
            val mail = mails[adapterPosition]
            listener.onItemBound(cell, mail, param.tag, isSelected)
        }
    }

    class TipClickListener(private val position: Int, private val mail: FMDeleteMailBean, private val callback: TipClickCallback?): View.OnClickListener{
        override fun onClick(v: View?) {
            callback?.onTipClick(position, mail)
        }
    }

    interface TipClickCallback{
        fun onTipClick(position: Int, mail: FMDeleteMailBean)
    }

}
