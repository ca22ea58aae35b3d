/*
 * Shows one image full screen in a zoomable view and offers actions on it through bottom sheets.
 * The "key" argument picks the source: a PathKey gives a file path directly, while an AttKey is
 * looked up on the IO dispatcher through the attachment repository, which yields an attachment
 * entity and its local file. onCreateView stores the resolved attachment and imagePath in fields,
 * and the click handlers read those fields later. Until the lookup finishes, actions that need
 * them do nothing or report a missing image. Saving to the album first requests storage
 * permission, then hands the file to a callback.
 */
package com.sina.mail.controller.attachment

import app.account.hasPaidAccount
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.sina.lib.common.BaseApp
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.lib.permission.MultiPermissionsRequest
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import androidx.core.content.FileProvider
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import permission.PermissionRequester
import java.io.File

class AttPreviewFragment : Fragment(), View.OnClickListener {

    companion object {

        /**
         * Both a resolved path and an existing file are required before permission is requested,
         * and the same toast is shown for either failure. The saving itself happens in
         * SavePreviewImagePermissionCallback, which receives the file and the attachment; the
         * attachment is null for a PathKey preview.
         */
        fun saveToAlbum(fragment: AttPreviewFragment) {
            val attachment = fragment.attachment
            val imagePath = fragment.imagePath
            if (imagePath == null) {
                Toast.makeText(fragment.activity, "图片不存在", Toast.LENGTH_SHORT).show()
                return
            }
            val imgFile = File(imagePath)
            if (!imgFile.exists()) {
                Toast.makeText(fragment.activity, "图片不存在", Toast.LENGTH_SHORT).show()
                return
            }
            PermissionRequester(fragment).prepareRequest(
                MultiPermissionsRequest(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    0,
                    BaseApp.instance.getString(com.sina.lib.common.R.string.permission_storage_title),
                    BaseApp.instance.getString(com.sina.lib.common.R.string.permission_storage_content)
                )
            ).launch(
                SavePreviewImagePermissionCallback(attachment, fragment, imgFile)
            )
        }
    }

    /**
     * Marker type for the "key" argument; a missing key, or one that is neither AttKey nor
     * PathKey, is treated as having no image.
     */
    interface Key : Parcelable

    /**
     * Identifies a stored attachment by account email and attachment uuid, both passed to the
     * attachment repository's findMail.
     */
    @Parcelize
    class AttKey(val email: String, val attUuid: String) : Key

    /**
     * A plain file path; transferable decides whether the more sheet offers the net-disk entry
     * that returns this key to the caller.
     */
    @Parcelize
    class PathKey(val path: String, val transferable: Boolean) : Key

    /**
     * Read from the arguments on every access, so it is null when the fragment was created without
     * a "key" parcelable.
     */
    private val key: Key?
        get() = arguments?.getParcelable("key")

    /**
     * Set only for an AttKey after the repository lookup; it stays null for a PathKey and when the
     * lookup finds nothing.
     */
    private var attachment: AttachmentEntity? = null
    /**
     * Path of the image being shown; null until the launchWhenCreated block has run, or when
     * nothing could be resolved.
     */
    private var imagePath: String? = null
    private val vipDialogHelper: FPlusVipDialogHelper by lazy { FPlusVipDialogHelper() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_att_preview, container, false)

        val imageView = view.findViewById<PhotoView>(R.id.pv_att_preview_image)

        view.findViewById<ImageButton>(R.id.btn_att_preview_cancel).apply {
            setOnClickListener(this@AttPreviewFragment)
        }

        val btnForward = view.findViewById<ImageButton>(R.id.btn_att_preview_forward).apply {
            setOnClickListener(this@AttPreviewFragment)
        }

        val btnMore = view.findViewById<ImageButton>(R.id.btn_att_preview_more).apply {
            setOnClickListener(this@AttPreviewFragment)
        }

        val btnForwardNetDisk = view.findViewById<ImageButton>(R.id.btn_att_preview_forward_net_disk).apply {
            setOnClickListener(this@AttPreviewFragment)
        }

        UploadAttachmentHelper()

        val model = ViewModelProvider(this).get(AccountViewModel::class.java)
        // Button visibility depends on the key. A PathKey hides both forward buttons and keeps
        // "more". An AttKey hides "more" and toggles the net-disk button. Any other key hides all
        // three buttons and loads nothing.
        lifecycleScope.launchWhenCreated {
            val path = when (val k = key) {
                is PathKey -> {
                    k.path.also {
                        btnForwardNetDisk.isGone = true
                        btnForward.isGone = true
                    }
                }
                is AttKey -> {
                    // When hasFmAccount(false) is true, the net-disk button is enabled and tinted
                    // white; otherwise it is disabled and tinted with preview_btn_unable.
                    if (AccountViewModel.hasFmAccount(false)) {
                        btnForwardNetDisk.also { ib ->
                            ib.isEnabled = true
                            val i = R.color.white
                            if (i > 0) ImageViewCompat.setImageTintList(ib, ContextCompat.getColorStateList(ib.context, i))
                        }
                    } else {
                        btnForwardNetDisk.also { ib ->
                            ib.isEnabled = false
                            val i = R.color.preview_btn_unable
                            if (i > 0) ImageViewCompat.setImageTintList(ib, ContextCompat.getColorStateList(ib.context, i))
                        }
                    }
                    btnMore.isGone = true
                    // The lookup runs off the main thread; a null result gives a null path, so no
                    // image is loaded and attachment stays null.
                    withContext(Dispatchers.IO) {
                        MailCore.attachmentRepo.findMail(k.email, k.attUuid)
                    }.let { a ->
                        attachment = a
                        a?.getFile(false)?.absolutePath
                    }

                }

                else -> {
                    btnForward.isGone = true
                    btnForwardNetDisk.isGone = true
                    btnMore.isGone = true
                    null
                }
            }
            // Stored before loading, so saveToAlbum and the edit action use the same path that
            // Glide displays.
            this@AttPreviewFragment.imagePath = path
            if (path != null) {
                Glide.with(requireActivity())
                    .load(path)
                    .into(imageView)
            }
        }
        return view
    }

    /**
     * Dispatches on view id. Item keys are local to each sheet: "0" means save to album in the
     * forward sheet but net-disk transfer in the more sheet.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_att_preview_cancel -> {
                requireActivity().onBackPressed()
            }

            R.id.btn_att_preview_forward -> {
                val activity = context as? SMBaseActivity ?: return
                val key = this.key ?: return
                val saveTxt = getString(R.string.save_to_album)
                // Save to album is always offered; the entries keyed "1" and "2" are added only
                // for an AttKey.
                val itemList = arrayListOf(BaseBottomSheetDialog.LinearItem(titleText = saveTxt, key = "0"))
                if (key is AttKey)  {
                    itemList.add(BaseBottomSheetDialog.LinearItem(titleText = "作为附件发送", key = "1"))
                    itemList.add(BaseBottomSheetDialog.LinearItem(titleText = "编辑", key = "2"))
                }
                val model = ViewModelProvider(activity).get(MessageComposeViewModel::class.java)
                val builder = BaseBottomSheetDialog.Builder("forward")
                    .also {
                        it.linearItems = itemList
                        it.itemClickListener = { item ->
                            when (item.key) {
                                "0" -> saveToAlbum(this@AttPreviewFragment)
                                "1" -> {
                                    // Does nothing while attachment is null. Otherwise it builds a
                                    // forward draft from the attachment and its localPath. On
                                    // success it opens the compose screen with the draft uuid and
                                    // action "actionWriteNewMail"; on a failed or null result it
                                    // shows the draft-creation-failed toast.
                                    attachment?.also { a ->
                                        lifecycleScope.launchWhenCreated {
                                            val path = a.localPath
                                            model.createAttForwardDraft(path, listOf(a)).getOrNull()
                                                ?.also { d ->
                                                    val uuid = d.meta.uuid
                                                    val intent = Intent(activity, MessageComposeActivity::class.java).apply {
                                                        putExtra("draftUuid", uuid)
                                                        putExtra("action", "actionWriteNewMail")
                                                    }
                                                    activity.launchIntent(intent, null)
                                                } ?: activity.showToast(getString(R.string.draft_create_failed))
                                        }
                                    }
                                }
                                "2" -> {
                                    val path = imagePath
                                    if (!path.isNullOrEmpty()) {
                                        // Editing is gated in three steps. With no FMAccount among
                                        // the accounts, the companion's VIP dialog is shown. If
                                        // hasPaidAccount() is true, the image is opened in
                                        // AttImageEditActivity. Otherwise the instance helper's
                                        // F-plus dialog appears.
                                        if (MailCore.accountRepo.getAccounts(false).filterIsInstance<FMAccount>().isEmpty()) {
                                            FPlusVipDialogHelper.showVipDialog(activity)
                                        } else if (hasPaidAccount()) {
                                            val imageFile = File(path)
                                            // The image is passed to the editor as a content uri
                                            // from the app's FileProvider authority; getUriForFile
                                            // throws IllegalArgumentException for files outside
                                            // that provider's configured paths.
                                            val uri = FileProvider.getUriForFile(activity, BaseApp.instance.fileProviderAuthority(), imageFile)
                                            val i = Intent(activity, AttImageEditActivity::class.java).apply {
                                                putExtra("IMAGE_URI", uri)
                                            }
                                            activity.launchIntent(i, null)
                                        } else {
                                            vipDialogHelper.showFPlusDialog(activity)
                                        }
                                    }
                                }
                            }
                        }
                    }
                activity.dialogHelper.getHelper(BaseBottomSheetDialog.DialogShower::class.java).show(activity, builder)
            }

            R.id.btn_att_preview_forward_net_disk -> {
                // Returns without action while attachment is null. Otherwise it uploads that
                // single attachment through a new UploadAttachmentHelper, with the hosting
                // activity as context.
                lifecycleScope.launchWhenCreated {
                    attachment.let { a ->
                        if (a == null) return@launchWhenCreated
                        val helper = UploadAttachmentHelper()
                        val activity = requireActivity() as SMBaseActivity
                        helper.uploadAttachments(activity, listOf(a), null)
                    }
                }
            }

            R.id.btn_att_preview_more -> {
                val activity = requireActivity() as? SMBaseActivity ?: return
                val list = ArrayList<BaseBottomSheetDialog.LinearItem>()
                // The transfer entry is added only for a transferable PathKey, and it is listed
                // before save to album.
                key.let { k ->
                    if (k is PathKey && k.transferable) {
                        val title: String = activity.getString(R.string.transform_net_disk_att)
                        list.add(BaseBottomSheetDialog.LinearItem(titleText = title, key = "0"))
                    }
                }
                val title = activity.getString(R.string.save_to_album)
                list.add(BaseBottomSheetDialog.LinearItem(titleText = title, key = "1"))

                val b = BaseBottomSheetDialog.Builder("attPreview").also {
                    it.linearItems = list
                    it.itemClickListener = { item ->
                        when (item.key) {
                            "0" -> {
                                // Choosing transfer finishes the host activity with RESULT_OK and
                                // returns the same key under "key"; the transfer itself is left to
                                // whoever started the activity.
                                val intent = Intent().putExtra("key", key)
                                activity.setResult(Activity.RESULT_OK, intent)
                                activity.finish()
                            }

                            "1" -> {
                                saveToAlbum(this@AttPreviewFragment)
                            }
                        }

                    }
                }
                // Shown through the activity's dialog helper, the same way as the forward sheet.
                activity.dialogHelper.getHelper(BaseBottomSheetDialog.DialogShower::class.java).show(activity, b)
            }
        }
    }
}
