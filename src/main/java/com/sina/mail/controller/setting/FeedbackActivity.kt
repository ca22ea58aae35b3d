/*
 * Collects a feedback message, a contact address, an account address and up to three images, then
 * submits them as a background transaction and reacts to a completion event. Picked images reach
 * selectedImagePaths through the FilePicker callbacks set in initData, and refreshImageViews
 * mirrors that list onto three fixed slots. Tapping send checks the two text fields, asks whether
 * to attach the run log, and sendFeedback builds the body and starts FeedbackSMAT. A ShareResult
 * event on the main thread closes the progress dialog opened under the same tag and shows a
 * success or failure dialog. initData must run before anything calls refreshImageViews, because it
 * fills the lateinit view arrays.
 */
package com.sina.mail.controller.setting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.sina.lib.common.BaseApp
import com.sina.lib.common.R as CommonR
import com.sina.lib.common.async.TaskCategory
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.MailApp
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityFeedbackBinding
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.lib.filepicker.FilePicker
import com.sina.mail.lib.permission.MultiPermissionsRequest
import com.sina.mail.model.asyncTransaction.http.FeedbackSMAT
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.view.imagepicker.SMGalleryPickerPresenter
import com.umeng.analytics.MobclickAgent

import app.event.ShareResult

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import permission.PermissionRequester

class FeedbackActivity : SMBaseActivity() {

    /**
     * Lazy, so the layout is inflated only when createContentView first asks for the root view.
     */
    private val binding by lazy {
        ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun createContentView(): View  = binding.root

    /**
     * Account address appended to the feedback body; it starts from the "email" intent extra,
     * falls back to the current account, and is replaced by the account picker.
     */
    private var errorEmail: String? = null

    /**
     * Ordered paths of the picked images, held to at most three by the pick callbacks; index i is
     * shown in slot i, and the list is passed to FeedbackSMAT at send time.
     */
    private val selectedImagePaths: ArrayList<String> = ArrayList()

    /**
     * Built lazily with a temp directory named "FeedbackActivity" under the app's external files
     * dir; copyMediaToTempDir writes there and onDestroy calls cleanTempFile.
     */
    private val filePicker: FilePicker by lazy {
        val permissionRequester = MailApp.getInstance().permission
        FilePicker(this, SMGalleryPickerPresenter(), permissionRequester, getExternalFilesDir("FeedbackActivity"))
    }

    /**
     * Parallel lists in the same slot order, filled in initData; refreshImageViews indexes both
     * with the same i.
     */
    private lateinit var mContainerArray: ArrayList<View>
    private lateinit var mImageViewArray: ArrayList<ShapeableImageView>

    /**
     * Only RESULT_OK results are forwarded, so a cancelled camera or gallery screen never reaches
     * filePicker and none of its callbacks fire.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK)
            filePicker.onResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.error_mail, R.id.iv_arrow -> {
                val accounts = AccountProxy.getService().allAccounts
                // The picker opens with the current errorEmail preselected; the chosen account's
                // email updates both the field and the label.
                dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(this, R.string.select_error_email, accounts, errorEmail) {
                    errorEmail = it.email
                    binding.errorMail.text = errorEmail
                }
            }

            R.id.send -> {
                val feedbackContent = binding.etFeedbackContent.text.toString()
                val contactEmail = binding.etFeedbackEmail.text.toString()

                // 显示弹窗确认发送日志
                if (!TextUtils.isEmpty(feedbackContent) && !TextUtils.isEmpty(contactEmail)) {
                    // Both fields must be non-empty; the dialog's two buttons both send and differ
                    // only in the sendLog flag, true for positive and false for negative.
                    val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                        title = "是否发送运行日志"
                        message = ""
                        positiveText = ""
                        negativeText = ""
                        positiveListener = {
                            sendFeedback(this@FeedbackActivity, feedbackContent, contactEmail, true)
                        }
                        negativeListener = {
                            sendFeedback(this@FeedbackActivity, feedbackContent, contactEmail, false)
                        }
                    }
                    dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this, builder)
                } else {
                    // A missing message or contact address shows a tip only; nothing is sent.
                    val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                        messageRes = R.string.empty_feedback_tips
                        positiveRes = R.string.confirm
                    }
                    dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this, builder)
                }
            }

            R.id.btn_feedback_add_img -> {
                // Key "0" leads to the camera and "1" to the gallery picker; each branch first
                // requests its runtime permission and opens the picker from the request callback.
                val items = mutableListOf(BaseBottomSheetDialog.LinearItem("0", ""), BaseBottomSheetDialog.LinearItem("1", ""))
                val builder = BaseBottomSheetDialog.Builder("LEFT_MENU_BOTTOM").apply { linearItems = items }
                builder.itemClickListener = {
                    when (it.key) {
                        "0" -> {
                            val title = BaseApp.instance.getString(CommonR.string.permission_camera_title)
                            val content = BaseApp.instance.getString(CommonR.string.permission_camera_content)
                            PermissionRequester(this)
                                .add(MultiPermissionsRequest(arrayOf("android.permission.CAMERA"), 0, title, content))
                                .request {
                                    filePicker.openCamera()
                                }
                        }
                        "1" -> {
                            val title = BaseApp.instance.getString(CommonR.string.permission_storage_title)
                            val content = BaseApp.instance.getString(CommonR.string.permission_storage_content)
                            PermissionRequester(this)
                                .add(MultiPermissionsRequest(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 0, title, content))
                                .request {
                                    filePicker.showPickDialog()
                                }
                        }
                    }
                }
                dialogHelper.getHelper(BaseBottomSheetDialog.DialogShower::class.java).show(this, builder)
            }

            // Each delete button removes the path at its own slot index only when that slot is
            // filled, and later paths shift down; with three images, deleting slot one moves the
            // second image into the first slot.
            R.id.btn_feedback_del_img_one -> {
                if(selectedImagePaths.size >= 1)
                    selectedImagePaths.removeAt(0)
                refreshImageViews()
            }
            R.id.btn_feedback_del_img_two -> {
                if(selectedImagePaths.size >= 2)
                    selectedImagePaths.removeAt(1)
                refreshImageViews()
            }
            R.id.btn_feedback_del_img_three -> {
                if(selectedImagePaths.size == 3)
                    selectedImagePaths.removeAt(2)
                refreshImageViews()
            }
        }
    }

    /**
     * Temp copies are deleted and the picker's activity reference is cleared before the base class
     * finishes destruction.
     */
    override fun onDestroy() {
        filePicker.cleanTempFile()
        filePicker.activityRef.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onEvent(this, "setting_feedbackV", "设置-意见反馈打开数")
    }

    /**
     * Delivered on the main thread and acts only on the "feedbackRequestCompleted" type; the
     * dialog tag it closes is the one sendFeedback opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingEvent(event: ShareResult) {
        if (event.type == "feedbackRequestCompleted") {
            closeProgressDialog("sendingFeedbackDialog")
            if (event.success) {
                MobclickAgent.onEvent(this, "setting_feedback", "设置-意见反馈成功数")
                // 反馈发送成功
                val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                    // Not cancelable, so the confirm button, which finishes the activity, is the
                    // only way to dismiss it.
                    cancelable = false
                    title = "反馈发送成功"
                    message = ""
                    positiveRes = R.string.confirm
                    positiveListener = {
                        finish()
                    }
                }
                dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this, builder)
            } else {
                MobclickAgent.onEvent(this, "setting_feedback", "设置-意见反馈成功数")
                // The failure dialog does not finish the activity, and neither the text fields nor
                // the image list are cleared, so the user can send again.
                val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                    title = "反馈发送失败"
                    message = ""
                    positiveRes = R.string.confirm
                }
                dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this, builder)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.settings_feedback)
        }

        binding.send.setOnClickListener(this)
        binding.errorMail.setOnClickListener(this)
        binding.btnFeedbackAddImg.setOnClickListener(this)
        binding.ivArrow.setOnClickListener(this)
        binding.btnFeedbackDelImgOne.setOnClickListener(this)
        binding.btnFeedbackDelImgTwo.setOnClickListener(this)
        binding.btnFeedbackDelImgThree.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Slot order here matches the delete buttons one, two and three handled in onClick.
        mContainerArray = arrayListOf(binding.rlFeedbackImgContainerOne, binding.rlFeedbackImgContainerTwo, binding.rlFeedbackImgContainerThree)
        mImageViewArray = arrayListOf(binding.ivFeedbackImgOne, binding.ivFeedbackImgTwo, binding.ivFeedbackImgThree)

        errorEmail = intent.getStringExtra("email")
        val currentAccount = AccountProxy.getService().currentAccount
        // With no current account, the whole account row is hidden and errorEmail keeps the intent
        // extra's value, which may be null.
        if (currentAccount != null) {
            if (errorEmail == null) {
                errorEmail = currentAccount.email
            }
            binding.errorMail.text = errorEmail
        } else {
            binding.llSelectErrorMail.visibility = View.GONE
        }

        // Null paths and paths beyond the third are dropped; with two images already selected and
        // three picked, only the first picked path is added.
        filePicker.onPathsPicked = {
            for (path in it) {
                if (path != null && selectedImagePaths.size < 3) {
                    selectedImagePaths.add(path)
                    refreshImageViews()
                }
            }
        }

        filePicker.onMediaPicked = { mediaFiles, isOriginal ->
            for (media: MediaFile in mediaFiles) {
                // The stored path is the temp copy's absolute path, not the source media; a null
                // copy is skipped.
                val SelectedPathFile = filePicker.copyMediaToTempDir(this, media)
                if(SelectedPathFile != null && selectedImagePaths.size < 3) {
                    selectedImagePaths.add(SelectedPathFile.absolutePath)
                    refreshImageViews()
                }
            }
        }

        filePicker.onError = {
            showToast("")
        }
    }

    public override fun onAfterPause() {
        wb.c_2.b().l(this)
    }

    public override fun onAfterResume() {
        wb.c_2.b().j(this)
    }

    /** 刷新图片列表容器和 ImageView */
    private fun refreshImageViews() {
        // Walks the three slots; with two paths, slots 0 and 1 are shown and loaded center-cropped
        // through Glide, while slot 2 is hidden and its drawable cleared so no stale image stays.
        val size = mContainerArray.size
        for (i in 0 until size) {
            if(selectedImagePaths.size > i) {
                mContainerArray[i].visibility = View.VISIBLE
                val options = RequestOptions().centerCrop()
                Glide.with(this).load(selectedImagePaths[i]).apply(options).into(mImageViewArray[i])
            } else {
                mContainerArray[i].visibility = View.GONE
                mImageViewArray[i].setImageDrawable(null)
            }
        }

        // At three images the add button becomes INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if (selectedImagePaths.size < 3) {
            binding.btnFeedbackAddImg.visibility = View.VISIBLE
        } else {
            binding.btnFeedbackAddImg.visibility = View.INVISIBLE
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Takes the activity explicitly because it lives in the companion; the progress dialog tag
         * matches the one onSettingEvent closes.
         */
        private fun sendFeedback(activity: FeedbackActivity, feedbackContent: String, contactEmail: String, sendLog: Boolean) {
            MobclickAgent.onEvent(activity, "setting_feedback_done", "设置-意见反馈发送")
            activity.showProgressDialog(false, "正在发送您的反馈给我们的客服人员。", "sendingFeedbackDialog")

            // The body joins the message, the feedback_email label with the contact address, the
            // account address, then the app version and the device's OS release, SDK level,
            // manufacturer and model.
            val content = buildString {
                append(feedbackContent)
                append("")
                append(activity.getString(R.string.feedback_email)).append('：').append(contactEmail).append("")
                append(activity.errorEmail)
                append("\n<br>APP版本：free 2.1.15_2314\n<br>系统版本：Android ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append("").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append("")
            }

            // The transaction is handed selectedImagePaths itself, together with the sendLog
            // choice and this settings manager.
            val settingService = PushSettingsManager.getInstance()

            // 提交请求
            settingService.startTransaction(FeedbackSMAT(TaskCategory("feedback", null), contactEmail, content, activity.selectedImagePaths, sendLog, settingService))
        }
    }
}
