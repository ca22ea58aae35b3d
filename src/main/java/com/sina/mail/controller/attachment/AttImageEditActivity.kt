/*
 * Opens an image from the Uri in the intent, decodes a downscaled copy off the main thread and
 * hands it to the edit view. Once the edit is saved, a bottom-sheet dialog routes the saved file
 * path to one of several actions: sharing, saving to storage after a permission request, uploading
 * to the net disk, opening in another app, or attaching to a new draft. The sequence is initViews,
 * then the decode, then initEditor, then onSaved, then the user's choice in the dialog. Cache
 * files from the edit view are cleared in onDestroy.
 */
package com.sina.mail.controller.attachment

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.BaseApp
import app.common.dialog.DialogHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.readmail.AttShareHelper
import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper
import com.sina.mail.databinding.ActivityAttImageEditBinding
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.lib.permission.MultiPermissionsRequest
import com.sina.mail.model.proxy.getAccounts
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.ypx.imagepicker.views.CustomImageEditView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.common.CommonUtils
import app.media.createFetcher
import app.media.nextPowerOfTwo
import permission.PermissionRequester
import java.io.File
import kotlin.math.roundToInt

class AttImageEditActivity : SMBaseActivity() {

    /**
     * Created on first use; createContentView returns its root, and the edit view is reached
     * through it.
     */
    private val binding by lazy {
        ActivityAttImageEditBinding.inflate(layoutInflater)
    }

    /**
     * Used only by generateCompose to turn the saved image into a forward draft.
     */
    private val viewModel by viewModels<MessageComposeViewModel>()

    /**
     * Built only when a share item is actually chosen.
     */
    private val attShareHelper by lazy {
        AttShareHelper(this)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun onDestroy() {
        // Clears the cache files the edit view left behind; this is launched before
        // super.onDestroy runs.
        lifecycleScope.launch {
            binding.imageEdit.deleteCacheFile()
        }
        super.onDestroy()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A missing extra or an empty Uri path stops creation before any decoding starts.
        val uri = intent.getParcelableExtra<Uri>(EXTRA_IMAGE_URI) ?: throw InterceptOnCreateException("参数错误", true)
        if (uri.path.isNullOrEmpty()) {
            throw InterceptOnCreateException("参数错误", true)
        }
        // The decode runs on the IO dispatcher. Any Exception raised while decoding or setting up
        // the editor reaches the catch below, which shows a message and closes the screen.
        lifecycleScope.launch {
            try {
                val bitmap = withContext(Dispatchers.IO) {
                    getBitmap(uri)
                } ?: throw InterceptOnCreateException("图片获取失败", true)
                binding.imageEdit.initEditor(bitmap,
                    object : CustomImageEditView.ImageEditCallback {
                        override fun onCancel() {
                            finish()
                        }

                        // photoPath is the edited file. Every action in the listener below works
                        // on this path, not on the original Uri.
                        override fun onSaved(photoPath: String) {
                            val shareListener = object : AttEditShareDialog.ShareFuncListener {
                                override fun onShareFuncSelected(funItem: AttEditShareDialog.ShareFuncItem) {
                                    // Types are matched as plain strings. Because this when is a
                                    // statement with no else, a type that matches no branch does
                                    // nothing.
                                    when (funItem.type) {
                                        "shareWeiBo",
                                        "shareWeiXinCollect",
                                        "shareWeiXinFriend",
                                        "shareWeiXin",
                                        -> {
                                            // The chosen type is passed through unchanged to
                                            // AttShareHelper, and the screen closes once sharing
                                            // reports it has finished.
                                            attShareHelper.share(
                                                photoPath,
                                                funItem.type,
                                                object : AttShareHelper.ShareCallback {
                                                    override fun onFinished() {
                                                        finish()
                                                    }
                                                })
                                        }

                                        "save" -> {
                                            // These returns leave only onShareFuncSelected; the
                                            // dialog and the activity stay as they are.
                                            if (photoPath.isEmpty()) return
                                            val sourceFile = File(photoPath)
                                            if (!sourceFile.exists()) {
                                                showMessage("图片不存在")
                                                return
                                            }
                                            // Requests WRITE_EXTERNAL_STORAGE. The work that
                                            // follows the permission result belongs to
                                            // SaveImagePermissionCallback, which receives the
                                            // source file and this activity.
                                            PermissionRequester(this@AttImageEditActivity).request(
                                                MultiPermissionsRequest(
                                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                                    0,
                                                    BaseApp.instance
                                                        .getString(com.sina.lib.common.R.string.permission_storage_title),
                                                    BaseApp.instance
                                                        .getString(com.sina.lib.common.R.string.permission_storage_content)
                                                )
                                            ).launch(
                                                SaveImagePermissionCallback(
                                                    sourceFile,
                                                    this@AttImageEditActivity,
                                                )
                                            )
                                        }

                                        "addToNetDisk" -> {
                                            // saveToNetDisk suspends, so it is started in the
                                            // activity's lifecycle scope.
                                            lifecycleScope.launch {
                                                saveToNetDisk(photoPath)
                                            }
                                        }

                                        "openByOther" -> {
                                            CommonUtils.openWithExternalApp(this@AttImageEditActivity, photoPath, "")
                                        }

                                        "addToWrite" -> {
                                            FPlusVipDialogHelper()
                                            // The same action serves both the single-account path
                                            // and the picker path, so a draft is created the same
                                            // way whichever account is chosen.
                                            val funcClick: (String) -> Unit = { accountEmail ->
                                                lifecycleScope.launch {
                                                    generateCompose(accountEmail, photoPath)
                                                }
                                            }
                                            val accounts = getAccounts(false)
                                            // With exactly one account the picker is skipped. Any
                                            // other count, including zero, shows the picker with
                                            // the full list.
                                            if (accounts.size == 1) {
                                                funcClick.invoke(accounts[0].email)
                                            } else {
                                                DialogHelper().getHelper(
                                                    SMBottomSheetDialogHelper::class.java
                                                )
                                                    .showAccountPicker(
                                                        this@AttImageEditActivity,
                                                        R.string.select_email,
                                                        accounts,
                                                        null
                                                    ) { t ->
                                                        funcClick(t.email)
                                                    }
                                            }
                                        }
                                    }
                                }
                            }
                            val helper = dialogHelper.getHelper(
                                AttEditShareDialog.EmptyShareDialog::class.java
                            )
                            // Reuse the dialog already attached under this tag, if any
                            val dialog = DialogHelper.findDialog("ATTACHMENT_ATT_SHARE_BOTTOM") as? AttEditShareDialog
                                ?: AttEditShareDialog()
                            // The same tag is written into the arguments and passed to showDialog,
                            // so findDialog can locate this instance later.
                            // Its share and function rows are built anew each time its view is made.
                            dialog.ensureArguments().putString("fTag", "ATTACHMENT_ATT_SHARE_BOTTOM")
                            // The listener is set again on every save, so a reused dialog always
                            // acts on the latest photoPath.
                            dialog.shareFuncListener = shareListener
                            helper.showDialog(dialog, supportFragmentManager, "ATTACHMENT_ATT_SHARE_BOTTOM")
                        }
                    })
            } catch (e: Exception) {
                // Any failure leaves the screen rather than showing an empty editor.
                showMessage("无法编辑该图片")
                finish()
                return@launch
            }
        }
    }

    /**
     * Decodes twice: the first pass reads only the bounds, and the second decodes pixels using a
     * sample size chosen from those bounds. It returns null when no fetcher can be made for the
     * Uri.
     */
    private suspend fun getBitmap(
        uri: Uri
    ): Bitmap? {
        val fetcher = createFetcher(this, uri) ?: return null
        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        options.inJustDecodeBounds = true //只获取边界
        fetcher.decode(options)
        // The ratio of each side to 1024 is rounded before nextPowerOfTwo is applied. For example,
        // a width of 3000 gives 2.93, which rounds to 3, and nextPowerOfTwo(3) becomes the sample
        // size. A side of 1024 or less leaves the size at 1.
        if (options.outWidth > 1024) {
            options.inSampleSize = nextPowerOfTwo(
                (1.0f * options.outWidth / 1024).roundToInt()
            )
        }
        // The larger of the width-based and height-based sizes is kept. For a 3000×1500 image, the
        // height gives 1.46, which rounds to 1, so the width's value wins.
        if (options.outHeight > 1024) {
            options.inSampleSize = kotlin.math.max(
                options.inSampleSize, nextPowerOfTwo(
                    (1.0f * options.outHeight / 1024).roundToInt()
                )
            )
        }
        // Bounds mode must be switched off, or the second decode would again return only sizes.
        options.inJustDecodeBounds = false //装入图片
        return fetcher.decode(options)
    }

    /**
     * Creates a forward draft for the chosen account with the file attached, then opens the
     * composer on that draft and closes this screen.
     */
    private suspend fun generateCompose(email: String, filePath: String) {
        // getOrNull turns a failed Result into null, so every kind of failure takes the message
        // branch below.
        val draft = viewModel.createAttForwardDraft(email, filePath).getOrNull()
        if (draft == null) {
            // 草稿生成失败
            showMessage(getString(R.string.draft_create_failed))
            return
        }
        val draftUuid = draft.meta.uuid
        val intent = Intent(this, MessageComposeActivity::class.java).apply {
            // The composer receives only the draft's uuid and an action string, not the file
            // itself.
            putExtra("draftUuid", draftUuid)
            putExtra("action", "actionWriteNewMail")
        }
        launchActivity(intent, null)
        // This finish runs only on success; after a failure the editor stays open.
        finish()
    }

    private suspend fun saveToNetDisk(photoPath: String) {
        // If the file is missing, nothing happens and no message is shown.
        val file = File(photoPath)
        if (file.exists()) {
            UploadAttachmentHelper().uploadFile(this@AttImageEditActivity, file) {
                // The screen closes only when the upload helper invokes this callback.
                finish()
            }
        }
    }

    companion object {
        /**
         * Callers must put a Uri parcelable under this key; initViews rejects a missing value or
         * an empty path.
         */
        const val EXTRA_IMAGE_URI = "IMAGE_URI"
    }
}
