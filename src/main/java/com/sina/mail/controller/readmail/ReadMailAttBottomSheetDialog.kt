/*
 * Shows a bottom sheet for one attachment or upload task, with a header (icon, name, size or
 * expiry, type label) and a list of action rows; tapping a row hands that row to the caller's
 * listener. Launcher.show2 reuses or creates the fragment, writes the Builder's values into its
 * argument Bundle and sets the listener before showing it. onViewCreated reads the "from" argument
 * and picks a path. For an upload, it loads the task by key and offers only delete. Otherwise it
 * loads the attachment by account and uuid, fills the header, and rebuilds the rows with
 * updateFunItems, first when loaded and again once a download first succeeds.
 */
package com.sina.mail.controller.readmail

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.adapter.SimpleDataBindingListAdapter
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.lib.common.dialog.DialogHelper
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyShape
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.netdisk.upload.NetDiskUploader
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.databinding.ItemReadMailAttDialogFuncBinding
import com.sina.mail.databinding.LayoutReadMailAttBottomDialogBinding
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.fmcore.FMCloudAttachment
import com.sina.mail.fmcore.FMVDiskAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.attachment.AttachmentViewModel
import com.sina.mail.newcore.attachment.expiryText
import com.sina.mail.util.FileTypeIcons
import com.sina.mail.vdiskuploader.VDiskUploader
import app.binding.BindingAdapters as ImageLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext
import app.util.common.CommonUtils
import mime.MimeTypes
import uploadtask.UploadTaskBean
import uploadtask.toUploadTaskBean

class ReadMailAttBottomSheetDialog : BaseDialogFragment() {

    /**
     * One action row: key tells the listener which action was tapped, and fileSizeText, when not
     * empty, is shown in parentheses beside the text; isEnable only changes the colours, because
     * the row's click listener is attached either way.
     */
    data class FunItem(
        val key: String,
        val isEnable: Boolean,
        @DrawableRes val iconRes: Int,
        val text: String,
        val fileSizeText: String = ""
    )

    interface OnFunItemClickListener {
        fun onFunItemClick(item: FunItem)
    }

    private val accountViewModel by viewModels<AccountViewModel>()

    private val attachmentViewModel by viewModels<AttachmentViewModel>()

    /**
     * Falls back to FROM_READ_MAIL when no "from" argument was given; READ_MAIL_TRANS_UPLOAD and
     * READ_MAIL_TRANS_DOWNLOAD switch the header and the rows.
     */
    private val from: String
        get() = requestArgs().getString(K_FROM, FROM_READ_MAIL)

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: LayoutReadMailAttBottomDialogBinding? = null

    /**
     * Assigned by initRecyclerView, which must run before updateFunItems or any submitList call.
     */
    private lateinit var adapter: SimpleDataBindingListAdapter<FunItem, ItemReadMailAttDialogFuncBinding>

    /**
     * Kept as a plain field rather than in the argument Bundle, since a listener cannot be stored
     * as an argument.
     */
    internal var listener: OnFunItemClickListener? = null

    class Launcher : DialogHelper() {

        /**
         * The Bundle keys written here ("uuid", "from", "taskKey", "isNetDiskFile") must match the
         * keys onViewCreated reads; "from" has the same value as K_FROM.
         */
        fun show2(
            context: FragmentActivity,
            builder: Builder,
        ) {
            val fragmentTag = builder.fragmentTag
            // A fragment already registered under this tag is reused only if it is this dialog
            // type; otherwise a new one with an empty Bundle is made, so requestArgs() has a
            // Bundle to write into.
            val fragment = DialogHelper.getFragmentByTag(fragmentTag).let {
                if (it is ReadMailAttBottomSheetDialog) it else null
            } ?: ReadMailAttBottomSheetDialog().also {
                it.arguments = Bundle()
            }
            builder.buildTo(context, fragment)
            // Builder values that are null are skipped, so on a reused fragment the argument from
            // the previous show stays in place.
            builder.uuid?.let { fragment.requestArgs().putParcelable("uuid", it) }
            builder.listener?.let { fragment.listener = it }
            builder.from?.let { fragment.requestArgs().putString("from", it) }
            builder.taskKey?.let { fragment.requestArgs().putLong("taskKey", it) }
            builder.isNetDiskFile?.let { fragment.requestArgs().putBoolean("isNetDiskFile", it) }
            showFragment(fragment, context.supportFragmentManager, fragmentTag)
        }
    }

    class Builder constructor(
        fragmentTag: String
    ) : BaseDialogFragment.DialogBuilder<ReadMailAttBottomSheetDialog>(fragmentTag) {

        var uuid: SMUuidWithAccount? = null

        var listener: OnFunItemClickListener? = null

        var from: String? = null

        var taskKey: Long? = null

        var isNetDiskFile: Boolean? = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LayoutReadMailAttBottomDialogBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        // The dim amount is set before super.onStart(), so it is already in place when the dialog
        // becomes visible.
        setDimAmount(0.5f)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top two corners are rounded, matching a sheet that rises from the bottom edge.
        val cornerRadius = requireContext().resources.getDimension(R.dimen.dialogCornerRadius)
        val shapeAppearanceModel = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            .build()
        view.applyShape(
            ShapeStyle(
                shapeModel = shapeAppearanceModel,
                fillColorRes = R.color.att_dialog_bg,
                elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)
            )
        )
        // Upload path: the header comes from an upload task record instead of an attachment, and
        // the only row is delete.
        if (from == READ_MAIL_TRANS_UPLOAD) {
            // -1 marks a missing key; the check runs before any coroutine starts, so the sheet
            // opens with an empty body.
            val key = requestArgs().getLong("taskKey", -1)
            if(key == -1L){
                Toast.makeText(requireContext(), "附件不存在", Toast.LENGTH_SHORT).show()
                return
            }
            lifecycleScope.launchWhenCreated {
                // The key is read again inside the coroutine; by this point it is known not to be
                // -1.
                val taskKey = requestArgs().getLong("taskKey", -1)
                val isNetDiskFile = requestArgs().getBoolean("isNetDiskFile", false)
                val task: UploadTaskBean
                // Net-disk tasks come from NetDiskUploader's DAO, and other tasks come from
                // VDiskUploader. Both lookups run on the IO dispatcher and are converted to
                // UploadTaskBean, and a null result shows a toast and ends the coroutine.
                if (isNetDiskFile) {
                    task = withContext(Dispatchers.IO) {
                        NetDiskUploader.taskDao.findByKey(taskKey)?.let { NetDiskUploader.toTask(it) }
                    }?.toUploadTaskBean() ?: kotlin.run {
                        Toast.makeText(requireContext(), "附件不存在", Toast.LENGTH_SHORT).show()
                        return@launchWhenCreated
                    }
                } else {
                    task = withContext(Dispatchers.IO) {
                        VDiskUploader.query(taskKey)
                    }?.toUploadTaskBean() ?: kotlin.run {
                        Toast.makeText(requireContext(), "附件不存在", Toast.LENGTH_SHORT).show()
                        return@launchWhenCreated
                    }
                }
                // Fall back to the file name's type when the stored mime type has no icon of its own
                val icon = FileTypeIcons.getIconForMimeType(task.mimeType)
                binding!!.imageView.setImageResource(
                    if (icon == R.drawable.file_type_empty) FileTypeIcons.getIconForMimeType(MimeTypes.getMimeType(task.fileName)) else icon
                )
                binding!!.attName.text = task.fileName
                binding!!.fileSize.visibility = View.VISIBLE
                binding!!.fileSize.text = CommonUtils.formatFileSizeDecimal(task.fileSize)
                // Expiry, warning and type label apply only to attachments, so they are hidden for
                // upload tasks.
                binding!!.timeRemaining.visibility = View.GONE
                binding!!.ivWarning.visibility = View.GONE
                binding!!.typeName.visibility = View.GONE
                initRecyclerView()
                val funItems = mutableListOf<FunItem>()
                // This always holds on this path, so the single delete row is always submitted.
                if (from == READ_MAIL_TRANS_UPLOAD) {
                    funItems.add(
                        FunItem(
                            key = FUN_ITEM_KEY_DELETE,
                            isEnable = true,
                            iconRes = R.drawable.ic_att_delete,
                            text = getString(R.string.delete)
                        )
                    )
                    adapter.submitList(funItems)
                }
            }
            // Returning here keeps the attachment path below from running for upload tasks.
            return
        }
        // With no uuid argument the sheet stays empty; the uuid supplies both the account email
        // and the attachment id for the lookup.
        val uuid = requestArgs().getParcelable<SMUuidWithAccount>("uuid") ?: return
        lifecycleScope.launchWhenCreated {
            val attachment =
                attachmentViewModel.loadAttachment(uuid.accountEmail, uuid.uuid) ?: kotlin.run {
                    Toast.makeText(requireContext(), "附件不存在", Toast.LENGTH_SHORT).show()
                    return@launchWhenCreated
                }

            // A thumbnail of the local file (getFile(false)) is loaded only for image attachments
            // whose isShared flag is set; otherwise the type icon is used. Load errors also fall
            // back to that type icon.
            if (MimeTypes.isImage(attachment.mimeType) && attachment.isShared) {
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    requireContext().resources.displayMetrics
                )
                // 4dp is converted to pixels and rounded half away from zero, then clamped to at
                // least 1 because Glide's RoundedCorners rejects a radius of 0. For example, 4dp
                // at density 2.625 is 10.5px, which becomes 11; at density 0.1 it is 0.4px, which
                // rounds to 0 and is raised to 1.
                val radius = (if (px >= 0f) px + 0.5f else px - 0.5f).toInt()
                    .let { if (it == 0) 1 else it }
                val requestOptions =
                    RequestOptions().transform(CenterCrop(), RoundedCorners(radius))
                        .error(FileTypeIcons.getIconForMimeType(attachment.mimeType))
                ImageLoader.load(
                    binding!!.imageView,
                    attachment.getFile(false).absoluteFile,
                    requestOptions
                )
            } else {
                binding!!.imageView.setImageResource(FileTypeIcons.getIconForMimeType(attachment.mimeType))
            }
            binding!!.attName.text = attachment.name
            // The expiry line appears only for CloudAttachment; the branches below set its text.
            binding!!.timeRemaining.visibility =
                if (attachment is CloudAttachment) View.VISIBLE else View.GONE
            if (attachment is FMVDiskAttachment) {
                // 网盘文件显示告警
                binding!!.ivWarning.visibility =
                    if (attachment.sharedStatus == FMCloudAttSharedStatus.CANCELED) View.VISIBLE else View.GONE
                // The line is left visible but blank unless sharing was cancelled.
                binding!!.timeRemaining.text =
                    if (attachment.sharedStatus == FMCloudAttSharedStatus.CANCELED) getString(R.string.net_file_shared_cancel) else ""
                binding!!.typeName.text = getString(R.string.net_disk_attachment)
            } else if (attachment is FMCloudAttachment) {
                // 中转显示告警
                binding!!.ivWarning.visibility = View.VISIBLE
                binding!!.timeRemaining.text =
                    when (attachment.sharedStatus) {
                        FMCloudAttSharedStatus.CANCELED -> {
                            getString(R.string.net_file_shared_cancel)
                        }

                        else -> {
                            // For cloud attachments whose sharing was not cancelled, the line
                            // shows expiryText.
                            attachment.expiryText
                        }
                    }
                binding!!.typeName.text = getString(R.string.transfer_attachment)
            } else {
                binding!!.ivWarning.visibility = View.GONE
                binding!!.typeName.text = getString(R.string.mail_att)
            }
            // Opened from the download list: the warning and the expiry line are hidden and the
            // type label is forced to mail attachment, whatever branch ran above.
            if (from == READ_MAIL_TRANS_DOWNLOAD) {
                binding!!.ivWarning.visibility = View.GONE
                binding!!.timeRemaining.visibility = View.GONE
                binding!!.typeName.text = getString(R.string.mail_att)
            }

            initRecyclerView()

            updateFunItems(attachment)

            // The comparator returns true for values to drop and is checked against the last value
            // passed on, not the last one received. A value is dropped if the task vanishes or if
            // it is not a change from not-SUCCEED to SUCCEED. The first value always passes.
            // Trace: RUNNING passes, RUNNING is dropped, SUCCEED passes. After a SUCCEED has
            // passed, every later value is dropped, so the rows are rebuilt at most twice.
            attachmentViewModel.observeDownload(attachment)
                .distinctUntilChanged { b, b1 ->
                    if (b?.task != null && b1?.task == null) {
                        true
                    } else {
                        !(b?.task?.state != TaskState.SUCCEED && b1?.task?.state == TaskState.SUCCEED)
                    }
                }
                .collect {
                    updateFunItems(attachment)
                }
        }
    }

    /**
     * Called once per path after the view exists; each call adds another divider decoration, so it
     * should not be called twice on the same view.
     */
    private fun initRecyclerView() {
        binding!!.recyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration(
                HorizontalDividerItemDecoration.Builder(context).apply {
                    // Divider is 1 unit thick, with commonMargin on both ends.
                    size(1)
                    margin(R.dimen.commonMargin, R.dimen.commonMargin)
                    color(R.color.colorDividerNew)
                }
            )
        )
        binding!!.recyclerView.setHasFixedSize(true)
        // All rows use one layout, so the view type passed to onCreateBinding is ignored.
        adapter = SimpleDataBindingListAdapter(
            typedLayoutId = { R.layout.item_read_mail_att_dialog_func },
            onCreateBinding = { view: View, _: Int -> ItemReadMailAttDialogFuncBinding.bind(view) },
            onBind = { binding: ItemReadMailAttDialogFuncBinding, item: FunItem, _, _ ->
                binding.icon.setImageResource(item.iconRes)
                binding.funName.text = item.text
                binding.subInfo.text =
                    if (item.fileSizeText.isEmpty()) "" else "(${item.fileSizeText})"

                val colorRes: Int = if (item.isEnable) {
                    R.color.textColorPrimaryNew
                } else {
                    R.color.att_btn_enable
                }

                if (item.isEnable) {
                    ImageViewCompat.setImageTintList(
                        binding.icon,
                        ContextCompat.getColorStateList(
                            binding.icon.context,
                            R.color.textColorPrimaryNew
                        )
                    )
                    ContextCompat.getColor(
                        binding.funName.context,
                        R.color.textColorPrimaryNew
                    ).let { binding.funName.setTextColor(it) }
                    ContextCompat.getColor(
                        binding.funName.context,
                        R.color.textColorSecondaryNew
                    ).let { binding.subInfo.setTextColor(it) }
                } else {
                    ImageViewCompat.setImageTintList(
                        binding.icon,
                        ContextCompat.getColorStateList(binding.icon.context, colorRes)
                    )
                    ContextCompat.getColor(
                        binding.funName.context,
                        R.color.att_btn_enable
                    ).let { binding.funName.setTextColor(it) }
                    ContextCompat.getColor(
                        binding.funName.context,
                        R.color.att_btn_enable
                    ).let { binding.subInfo.setTextColor(it) }
                }
                binding.root.setOnClickListener {
                    // Fires for enabled and disabled rows alike, so the listener has to check
                    // isEnable itself.
                    listener?.onFunItemClick(item)
                }
                binding.executePendingBindings()
            }
        )
        binding!!.recyclerView.adapter = adapter
    }

    /**
     * Rebuilds the whole row list from scratch and submits it, so calling it again replaces the
     * rows rather than adding to them. Which rows appear and which are enabled depends on
     * isShared, on whether an account exists, and, for cloud attachments, on isValid.
     */
    private fun updateFunItems(attachment: AttachmentEntity) {
        val isShared = attachment.isShared
        val hasAccount = AccountViewModel.hasAccount(accountViewModel)
        val funItems = mutableListOf<FunItem>()

        // When isShared is set, rows to open inside the app, send, save to net disk and open
        // externally are offered; only save-to-net-disk depends on having an account.
        if (isShared) {
            funItems.add(
                FunItem(
                    key = FUN_ITEM_KEY_OPEN_ATTACHMENT,
                    isEnable = true,
                    iconRes = R.drawable.ic_att_open_file,
                    text = getString(R.string.open_attachment)
                )
            )
            funItems.add(
                FunItem(
                    key = FUN_ITEM_KEY_SEND_BY_ATTACHMENT,
                    isEnable = true,
                    iconRes = R.drawable.ic_att_send_att,
                    text = getString(R.string.send_by_attachment)
                )
            )
            funItems.add(
                FunItem(
                    key = FUN_ITEM_KEY_SAVE_TO_NET_DISK,
                    isEnable = hasAccount,
                    iconRes = R.drawable.ic_att_save_to_net_disk,
                    text = getString(R.string.save_to_net_disk)
                )
            )
            funItems.add(
                FunItem(
                    key = FUN_ITEM_KEY_OPEN_BY_OTHER,
                    isEnable = true,
                    iconRes = R.drawable.ic_att_open_by_other,
                    text = getString(R.string.external_open)
                )
            )
            // Delete is added only when opened from the download list, as the fifth and last row.
            if (from == READ_MAIL_TRANS_DOWNLOAD) {
                funItems.add(
                    FunItem(
                        key = FUN_ITEM_KEY_DELETE,
                        isEnable = true,
                        iconRes = R.drawable.ic_att_delete,
                        text = getString(R.string.delete)
                    )
                )
            }
        } else {
            // Only cloud attachments can be invalid; other attachments stay enabled
            val isEnable = !(attachment is CloudAttachment && !attachment.isValid)
            // The download row carries the attachment size as its size text; a size text S shows
            // as "(S)".
            funItems.add(
                FunItem(
                    key = FUN_ITEM_KEY_DOWNLOAD,
                    isEnable = isEnable,
                    iconRes = R.drawable.ic_att_download,
                    text = getString(R.string.download),
                    fileSizeText = CommonUtils.formatFileSizeDecimal(attachment.size)
                )
            )
            funItems.add(
                FunItem(
                    key = FUN_ITEM_KEY_SEND_BY_ATTACHMENT,
                    isEnable = isEnable,
                    iconRes = R.drawable.ic_att_send_att,
                    text = getString(R.string.send_by_attachment)
                )
            )

            // Saving to the net disk needs an account and a valid cloud attachment. For example, a
            // plain mail attachment that is not shared gets download, send and open-externally
            // enabled but save disabled.
            val saveToNetDiskEnable =
                hasAccount && attachment is CloudAttachment && attachment.isValid
            funItems.add(
                FunItem(
                    key = FUN_ITEM_KEY_SAVE_TO_NET_DISK,
                    isEnable = saveToNetDiskEnable,
                    iconRes = R.drawable.ic_att_save_to_net_disk,
                    text = getString(R.string.save_to_net_disk)
                )
            )
            funItems.add(
                FunItem(
                    key = FUN_ITEM_KEY_OPEN_BY_OTHER,
                    isEnable = isEnable,
                    iconRes = R.drawable.ic_att_open_by_other,
                    text = getString(R.string.external_open)
                )
            )
        }

        // Submitting a new list replaces whatever was shown before, including rows from an earlier
        // call.
        adapter.submitList(funItems)
    }

    companion object {
        /**
         * Values of FunItem.key, which listeners compare against to choose the action.
         */
        const val FUN_ITEM_KEY_OPEN_ATTACHMENT = "open"
        const val FUN_ITEM_KEY_DOWNLOAD = "download"
        const val FUN_ITEM_KEY_SEND_BY_ATTACHMENT = "send"
        const val FUN_ITEM_KEY_SAVE_TO_NET_DISK = "saveToNetDisk"
        const val FUN_ITEM_KEY_OPEN_BY_OTHER = "openByOther"
        const val FUN_ITEM_KEY_DELETE = "delete"

        /**
         * Argument key for the origin; it must equal the "from" literal used in Launcher.show2.
         */
        const val K_FROM = "from"

        /**
         * The origin values read through from; any other value, or none, is treated like
         * FROM_READ_MAIL.
         */
        const val READ_MAIL_TRANS_DOWNLOAD = "transformDownload"
        const val READ_MAIL_TRANS_UPLOAD = "transformUpload"
        const val FROM_READ_MAIL = "readMail"
    }

}
