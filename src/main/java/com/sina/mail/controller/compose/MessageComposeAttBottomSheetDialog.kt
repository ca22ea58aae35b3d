/*
 * Shows a bottom sheet of actions for one draft attachment. onViewCreated looks up the attachment
 * by the "uuid" argument in the host MessageComposeActivity's draftAttachments, and closes the
 * sheet if there is none. menuItems then builds the rows from whether the file exists, the two
 * loading flags and the MIME type. MenuAdapter shows each row as a plain TextView whose click goes
 * to AttItemClickListener.MenuItemClick, along with this dialog, the row and the attachment. The
 * view binding lives only between onCreateView and onDestroyView.
 */
package com.sina.mail.controller.compose

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sina.lib.common.dialog.BaseDialogFragment
import app.common.dialog.DialogHelper
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.core.TransferAttachment
import com.sina.mail.databinding.LayoutMessageComposeAttBottomDialogBinding
import com.sina.mail.free.R

/**
 * Bottom sheet of actions for one attachment of the draft being written: open, convert to a net
 * disk attachment or cancel that, insert into the body, download again, rename, delete. The
 * attachment is the host compose screen's draft attachment with the "uuid" argument.
 */
class MessageComposeAttBottomSheetDialog : BaseDialogFragment() {

    interface AttActionListener {
        fun openAttachment(att: TransferAttachment)
        fun downloadAttachment(att: TransferAttachment)
        fun uploadAttachment(att: TransferAttachment)
        fun insertInlineAttachment(att: TransferAttachment)
        fun delete(att: TransferAttachment)
        fun cancelUpload(att: TransferAttachment)
        fun renameAttachment(att: TransferAttachment)
    }

    /** One row: [action] names what a click does; a row that is not [enabled] ignores clicks. */
    data class AttMenuItem(val action: String, val text: String, val enabled: Boolean)

    class AttDialogHelper : DialogHelper()

    var actionCallback: AttActionListener? = null
    /**
     * Read only when the menu is built in onViewCreated, so changing it after the sheet is shown
     * does not change the rows already listed.
     */
    var convertLoading = false
    /**
     * Like convertLoading, taken into account only when the rows are built.
     */
    var deleteLoading = false

    /**
     * Null outside the view's lifetime; onDestroyView clears it so the sheet does not hold the
     * views after they are gone.
     */
    private var binding: LayoutMessageComposeAttBottomDialogBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutMessageComposeAttBottomDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no binding there is nothing to fill, so setup stops.
        val binding = binding ?: return
        val uuid = requestArgs.getParcelable<SMUuidWithAccount>("uuid")
        // A host that is not a MessageComposeActivity, or no attachment with that uuid, yields
        // null. Only the uuid part of the argument is compared, not the account.
        val attachment = (activity as? MessageComposeActivity)?.draftAttachments
            ?.firstOrNull { it.uuid == uuid?.uuid }
        if (attachment == null) {
            // The sheet closes right away rather than show an empty menu.
            dismiss()
            return
        }
        binding.titleText.text = attachment.filename
        binding.cancelText.setOnClickListener { dismiss() }
        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.adapter = MenuAdapter(this, menuItems(attachment), attachment)
    }

    /**
     * Row order is fixed: open or download, convert or cancel convert, optional insert inline,
     * rename, delete. For example, an existing image/png file with neither flag set gives five
     * enabled rows. A missing text/plain file while converting gives four rows: download, cancel
     * convert, a disabled rename, and delete.
     */
    private fun menuItems(attachment: TransferAttachment): List<AttMenuItem> {
        val items = mutableListOf<AttMenuItem>()
        val exists = attachment.file.exists()
        if (exists) {
            items.add(AttMenuItem("open", getString(R.string.att_menu_open), true))
        } else {
            items.add(AttMenuItem("download", getString(R.string.download_again), true))
        }
        // During a conversion the convert row becomes a cancel row, which is always enabled.
        if (convertLoading) {
            items.add(AttMenuItem("transformCancel", getString(R.string.att_menu_cancel_convert), true))
        } else {
            // Converting needs the file on the device.
            items.add(AttMenuItem("transform", getString(R.string.transform_net_disk_att), exists))
        }
        // Only image MIME types get an insert-inline row. It is enabled only when the file exists
        // and no conversion is running.
        if (attachment.mimeType.startsWith("image/")) {
            items.add(AttMenuItem("innerAtt", getString(R.string.att_menu_insert_inline), exists && !convertLoading))
        }
        items.add(AttMenuItem("rename", getString(R.string.rename_file), !convertLoading))
        // Delete depends only on deleteLoading, not on whether the file exists.
        items.add(AttMenuItem("delete", getString(R.string.att_menu_delete), !deleteLoading))
        return items
    }

    private class MenuAdapter(
        private val dialog: MessageComposeAttBottomSheetDialog,
        private val items: List<AttMenuItem>,
        private val attachment: TransferAttachment
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            // RecyclerView.LayoutParams makes each row fill the list's width.
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView as TextView
            view.text = item.text
            view.isEnabled = item.enabled
            // Every row, enabled or not, gets a handler that carries the dialog, the row and the
            // attachment.
            view.setOnClickListener(AttItemClickListener.MenuItemClick(dialog, item, attachment))
        }

        override fun getItemCount(): Int = items.size
    }
}
