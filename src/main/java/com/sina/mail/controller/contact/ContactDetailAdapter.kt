/*
 * Shows a contact's details as a RecyclerView list with four row kinds: info, note, action buttons
 * and delete, one for each ContactItemModel subtype. getItemViewType maps each model to its
 * holder's VIEW_TYPE constant, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder passes the model to that holder's bind. Holders with clickable views forward
 * every click to the one ContactDetailListener supplied by the hosting activity. The adapter never
 * fills or changes items itself, so whoever edits the list must also notify the adapter.
 */
package com.sina.mail.controller.contact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.databinding.ContactDetailDeleteItemBinding
import com.sina.mail.databinding.ContactDetailFuncItemBinding
import com.sina.mail.databinding.ContactDetailInfoItemBinding
import com.sina.mail.databinding.ContactDetailNoteItemBinding
import java.util.ArrayList

class ContactDetailAdapter(listener: ContactDetailActivity) : RecyclerView.Adapter<ContactDetailAdapter.ContactDetailItemHolder>() {

    /**
     * The activity is stored only through its ContactDetailListener interface, so holders see just
     * the callback methods.
     */
    val listener: ContactDetailListener = listener;

    override fun getItemCount(): Int {
        return items.size;
    }

    /**
     * The when is exhaustive over the sealed ContactItemModel, so a new subtype will not compile
     * until it has a view type here.
     */
    override fun getItemViewType(position: Int): Int {
        val itemModel = items[position]
        return when (itemModel) {
            is ContactItemModel.ContactInfoItem -> InfoHolder.VIEW_TYPE;
            is ContactItemModel.ContactNoteItem -> NoteHolder.VIEW_TYPE;
            is ContactItemModel.FuncItem -> FuncHolder.VIEW_TYPE;
            is ContactItemModel.DeleteItem -> DeleteHolder.VIEW_TYPE;
        }
    }

    override fun onBindViewHolder(holder: ContactDetailItemHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Each branch must return a holder whose bind accepts the same model subtype that
     * getItemViewType mapped to this viewType; otherwise bind's type check silently leaves the row
     * unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactDetailItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            InfoHolder.VIEW_TYPE -> {
                return InfoHolder(ContactDetailInfoItemBinding.inflate(inflater, parent, false), listener)
            }
            NoteHolder.VIEW_TYPE -> {
                return NoteHolder(ContactDetailNoteItemBinding.inflate(inflater, parent, false))
            }
            FuncHolder.VIEW_TYPE -> {
                return FuncHolder(ContactDetailFuncItemBinding.inflate(inflater, parent, false), listener);
            }
            DeleteHolder.VIEW_TYPE -> {
                // The delete branch has no return, so its holder becomes the value of the when
                // expression, which gives the same result as the explicit returns above.
                DeleteHolder(ContactDetailDeleteItemBinding.inflate(inflater, parent, false), listener);
            }
            else -> {
                // Only reached if a view type outside the four constants ever arrives.
                throw UnsupportedOperationException()
            }
        }
    }

    /**
     * Positions used by getItemViewType and onBindViewHolder index straight into this list, so its
     * order is the on-screen row order.
     */
    val items = ArrayList<ContactItemModel>();

    /**
     * Sealed base class, so the four holders below are the only row kinds; the default bind does
     * nothing.
     */
    sealed class ContactDetailItemHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        open fun bind(item: ContactItemModel) {

        }
    }

    /**
     * Each callback carries no arguments, so the implementer must already know which contact is
     * shown.
     */
    interface ContactDetailListener {

        fun onCopyEmail();
        fun onSendMail();
        fun onCallPhone();
        fun onSendReply();
        fun onViewAttachments();
        fun onWriteMail();
        fun onSaveToLocal();
        fun onShareContact();
        fun onDelete();

    }

    class InfoHolder(val binding: ContactDetailInfoItemBinding, val listener: ContactDetailListener) : ContactDetailItemHolder(binding.root) {
        override fun bind(item: ContactItemModel) {
            // Ignores a model of the wrong subtype and leaves the row with whatever text and click
            // listeners it had before.
            if (item !is ContactItemModel.ContactInfoItem) return;
            val contact = item.contact;
            binding.run {
                tvContactDetailAccount.text = contact.account;
                tvContactDetailName.text = contact.name;
                tvContactDetailMailAddress.text = contact.email;
                tvContactDetailOtherMailAddress.text = contact.email2;
                tvContactDetailPhone.text = contact.mobile;
                // Tapping the main address calls onCopyEmail, while tapping the second address
                // calls onSendMail.
                tvContactDetailMailAddress.setOnClickListener {
                    listener.onCopyEmail();
                }
                tvContactDetailOtherMailAddress.setOnClickListener {
                    listener.onSendMail();
                }
                tvContactDetailPhone.setOnClickListener {
                    listener.onCallPhone();
                }
            }
        }

        companion object {
            const val VIEW_TYPE = 0;
        }
    }

    class NoteHolder(val binding: ContactDetailNoteItemBinding) : ContactDetailItemHolder(binding.root) {
        override fun bind(item: ContactItemModel) {
            if (item !is ContactItemModel.ContactNoteItem) return;
            val contact = item.contact;
            binding.run {
                // Shows a fixed placeholder text when the contact has an empty description.
                if (contact.description.isEmpty()) {
                    tvContactDetailNote.text = "暂无备注";
                } else {
                    tvContactDetailNote.text = contact.description;
                }
            }
        }

        companion object {
            const val VIEW_TYPE = 1;
        }
    }

    class FuncHolder(val binding: ContactDetailFuncItemBinding, val listener: ContactDetailListener) : ContactDetailItemHolder(binding.root) {
        override fun bind(item: ContactItemModel) {
            // The model carries no data for this row; it only places the action buttons, which are
            // rewired on every bind.
            if (item !is ContactItemModel.FuncItem) return;
            binding.run {
                btnContactDetailWriteMail.setOnClickListener {
                    listener.onWriteMail()
                }
                btnContactDetailSendReplayMail.setOnClickListener {
                    listener.onSendReply();
                }
                btnContactDetailFile.setOnClickListener {
                    listener.onViewAttachments();
                }
                btnContactDetailShareContact.setOnClickListener {
                    listener.onShareContact();
                }
                btnContactDetailSaveToLocalContact.setOnClickListener {
                    listener.onSaveToLocal();
                }
            }
        }

        companion object {
            const val VIEW_TYPE = 2;
        }
    }

    class DeleteHolder(val binding: ContactDetailDeleteItemBinding, val listener: ContactDetailListener) : ContactDetailItemHolder(binding.root) {
        override fun bind(item: ContactItemModel) {
            // Same rule as the other holders: the click is wired only for a DeleteItem model.
            if (item !is ContactItemModel.DeleteItem) return;
            binding.run {
                btnContactDetailDelete.setOnClickListener {
                    listener.onDelete();
                }
            }
        }

        companion object {
            const val VIEW_TYPE = 3;
        }

    }

}
