/*
 * Offers a bottom-sheet menu for sharing a downloaded mail attachment, then carries out the chosen
 * action: sending it to WeChat, Weibo or QQ, saving it, or opening it. A request first copies the
 * attachment into the external cache on an IO thread and builds a ShareModel holding the copy's
 * path, the MIME type and an optional thumbnail. It then shows a grid whose keys ShareItemListener
 * maps to shareFile, the Weibo handler, saveFile or openFile. The host activity must forward
 * onActivityResult here, because shareRequestCode and weiboShareHandler carry state from a request
 * to its result. The activity is held weakly, so each step checks that it still exists.
 */
package com.sina.mail.controller.readmail

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import com.bumptech.glide.Glide
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.document.DocumentViewActivity
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDBodyPart
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import app.filepicker.pager.FileSaver
import app.account.WeiboInitializer
import app.util.MediaFileUtils
import app.util.WeakRef
import app.util.common.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Also serves as the listener for Umeng shares, WeChat intents and Weibo results. The grid lists
 * and the pending save code are cached on the instance, so each activity uses its own helper.
 */
internal class AttShareHelper(activity: BaseActivity) : UMShareListener, IWXAPIEventHandler, WbShareCallback {
    /**
     * path names the cached copy, not the attachment store. isMedia is true only for image MIME
     * types. thumbnail is a 100x100 decode for images and videos and null for anything else.
     */
    data class ShareModel(val path: String, val mimeType: String, val isMedia: Boolean, val thumbnail: Bitmap?)

    /**
     * Held weakly so the helper does not keep a finished activity alive; getActivity() then
     * returns null and the callers below stop quietly.
     */
    private val activityRef =  WeakRef(activity)

    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")

    private val shareManager: FileSaver = FileSaver(activity)

    /**
     * Set by saveFile when a non-media file goes through FileSaver and read back in
     * onActivityResult. It stays 0 until the first such save.
     */
    private var shareRequestCode: Long = 0

    /**
     * Created only when the Weibo item is picked, so onActivityResult skips doResultIntent until
     * then.
     */
    private var weiboShareHandler: WbShareHandler? = null

    /**
     * Built on first use and reused afterwards, so the Weibo entry's presence is fixed by whether
     * Weibo was installed at the first image share.
     */
    private var imageShareItems: ArrayList<BaseBottomSheetDialog.GridItem>? = null

    private var fileShareItems: ArrayList<BaseBottomSheetDialog.GridItem>? = null

    init {
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        // Passes the activity's launching intent to the WeChat API so that this helper's onReq and
        // onResp receive any WeChat data it carries.
        wxApi.handleIntent(activity.intent, this)
        // FileSaver reports the end of a save: a null error means success. Each outcome gets a
        // toast if the activity is alive, and errors are also logged.
        shareManager.callback = { e ->
            activityRef.get()?.let {
                it.showToast(it.getString(if (e != null) R.string.save_fail else R.string.save_success))
            }
            e?.let { SMLogger.getInstance().logErrorWithThrowable("SaveFile", it.message, it) }
        }
    }

    private fun getActivity() : BaseActivity? = activityRef.get()

    /**
     * Must be called from the host activity's onActivityResult. Both FileSaver and the Weibo
     * handler receive every result and are left to pick out their own.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // shareRequestCode is the value saveFileToStorage returned, passed so that FileSaver can
        // match this result to its own request.
        shareManager.onActivityResult(shareRequestCode, requestCode, resultCode, data)

        // Non-null only after a Weibo share has been started from this helper.
        weiboShareHandler?.doResultIntent(data, this@AttShareHelper)

    }

    /**
     * A GDBodyPart already carries its cached flag and absolute path.
     */
    fun showShareDialog(attachment: GDBodyPart) = showShareDialog(attachment.isCached, attachment.name.orEmpty(), attachment.absolutePath, attachment.mimeType, attachment.isImage)

    /** A MailCore attachment (the attachment store's rows), once it is downloaded. */
    fun showShareDialog(attachment: AttachmentEntity) = attachment.getFile(false).let {
        // Whether the file exists on disk stands in for the cached flag here.
        showShareDialog(it.exists(), attachment.name, it.absolutePath, attachment.mimeType, CommonUtils.isImageMime(attachment.mimeType))
    }

    /**
     * Does nothing at all when the file is not cached, when prepareShareModel returns null or when
     * the activity is gone.
     */
    private fun showShareDialog(isCached: Boolean, name: String, path: String, mimeType: String?, isImage: Boolean) {
        // MainScope is not tied to the activity's lifecycle, which is why the activity is looked
        // up again after the IO work.
        MainScope().launch {
            if (!isCached) return@launch

            // The file copy and the blocking thumbnail decode both run off the main thread.
            val model = withContext(Dispatchers.IO) {
               prepareShareModel(name, path, mimeType)
            }?: return@launch

            getActivity()?.let { activity ->
                val builder = BaseBottomSheetDialog.Builder(SHARE_DIALOG_TAG).apply {
                    gridItems = buildShareItems(activity, isImage)
                    itemClickListener = ShareItemListener(model)
                }
                // The sheet is shown under SHARE_DIALOG_TAG, which ShareItemListener later uses to
                // dismiss it.
                activity.dialogManager.appoint2(BaseBottomSheetDialog.DialogLauncher::class.java).show(activity, builder)
            }
        }
    }

    /**
     * The copy's name is the last path part of name, and the canonical check refuses any that
     * resolve outside the cache dir. For example, name ".." gives cacheDir/.., whose canonical
     * parent is above cacheDir, so null is returned. When externalCacheDir is null the check is
     * skipped.
     */
    private suspend fun prepareShareModel(name: String, path: String, mimeType: String?): ShareModel? {
        val cacheDir = MailApp.getInstance2().externalCacheDir
        val cacheTempDst = File(cacheDir, File(name).name)
        if (cacheDir != null && cacheTempDst.canonicalFile.parentFile != cacheDir.canonicalFile) {
            return null
        }

        // Later share and save steps use this copy in the app's external cache, not the original
        // path.
        val tempFile = MediaFileUtils.copyFileByPath(path, cacheTempDst.absolutePath, true)

        // A null or empty MIME becomes application/octet-stream, which counts as neither image nor
        // video, so no thumbnail is made.
        val mime: String = mimeType.run {
            if (isNullOrEmpty()) "application/octet-stream" else this
        }

        // Returns null when the activity has gone, which drops the share.
        return getActivity()?.run {
            var bmp: Bitmap? = null
            if (CommonUtils.isImageMime(mime) || CommonUtils.isVideoMime(mime)) {
                // submit().get() blocks until Glide finishes decoding; this is acceptable only
                // because the caller runs it on Dispatchers.IO. The thumbnail is decoded from the
                // original path.
                bmp = Glide.with(this).asBitmap().load(path).submit(100, 100).get()
            }
            // isMedia is true only for images. Videos get a thumbnail but are saved through
            // saveFileToStorage, not MediaStore.
            ShareModel(tempFile.absolutePath, mime, CommonUtils.isImageMime(mime), bmp)
        }
    }

    /**
     * Image and file sheets hold different items. Each item key must match a branch in
     * ShareItemListener, or tapping that item does nothing.
     */
    private fun buildShareItems(activity: Activity, isImage: Boolean) : ArrayList<BaseBottomSheetDialog.GridItem>{
        if (isImage) {
            if (imageShareItems == null) {
                imageShareItems = arrayListOf<BaseBottomSheetDialog.GridItem>().apply {
                    // Checked only when the list is first built, as the list is cached afterwards.
                    if (WbSdk.isWbInstall(activityRef.get())) {
                        add(
                            BaseBottomSheetDialog.GridItem(
                                "2131886871",
                                activity,
                                R.drawable.ic_weibo, R.string.weibo))
                    }
                    add(
                        BaseBottomSheetDialog.GridItem(
                            "2131886868",
                            activity,
                            R.drawable.ic_wechat, R.string.wechat))

                    add(
                        BaseBottomSheetDialog.GridItem(
                            "2131886870",
                            activity,
                            R.drawable.ic_wechat_favorites,
                            R.string.wechat_favorites))

                    add(
                        BaseBottomSheetDialog.GridItem(
                            "2131886869",
                            activity,
                            R.drawable.ic_wechat_discover,
                            R.string.wechat_discover))

                    add(
                        BaseBottomSheetDialog.GridItem(
                            "2131886581",
                            activity,
                            R.drawable.ic_qq, R.string.qq))

                    add(
                        BaseBottomSheetDialog.GridItem(
                            "2131886644",
                            activity,
                            R.drawable.ic_pic, R.string.save_img))
                }
            }
            // The !! holds because the branch above has just assigned the list.
            return imageShareItems!!

        } else {
            if (fileShareItems == null) {
                fileShareItems = arrayListOf<BaseBottomSheetDialog.GridItem>().apply {
                    add(BaseBottomSheetDialog.GridItem(
                        "2131886868",
                        activity,
                        R.drawable.ic_wechat, R.string.wechat))
                    add(
                        BaseBottomSheetDialog.GridItem(
                            "2131886870",
                            activity,
                            R.drawable.ic_wechat_favorites,
                            R.string.wechat_favorites))
                    add(
                        BaseBottomSheetDialog.GridItem(
                            "2131886643",
                            activity,
                            R.drawable.ic_file_folder,
                            R.string.save_file))
                    add(
                        BaseBottomSheetDialog.GridItem(
                            "2131886414",
                            activity,
                            R.drawable.ic_more, R.string.more))
                }
            }
            // Same reasoning as for the image list: assigned above when it was null.
            return fileShareItems!!
        }
    }

    /**
     * Implements the function type so it can serve as the sheet's itemClickListener; share() also
     * calls it directly with a keyed item it builds itself.
     */
    inner class ShareItemListener(private val shareModel: ShareModel)  : (BaseBottomSheetDialog.KeyedItem) -> Unit {
        override fun invoke(item: BaseBottomSheetDialog.KeyedItem) {
            getActivity()?.apply {
                dialogManager.dismissByTag(SHARE_DIALOG_TAG)

                // Keys with no branch are ignored. Both save keys reach saveFile, which chooses
                // MediaStore or FileSaver from isMedia.
                when(item.key) {
                    "2131886868" -> {
                        shareFile(this, SHARE_MEDIA.WEIXIN, shareModel)
                    }
                    "2131886870" -> {
                        shareFile(this, SHARE_MEDIA.WEIXIN_FAVORITE, shareModel)
                    }
                    "2131886869" -> {
                        shareFile(this, SHARE_MEDIA.WEIXIN_CIRCLE, shareModel)
                    }

                    "2131886871" -> {
                        //Initialize Weibo SDK when share
                        try {
                            // A new handler is made on each Weibo pick and replaces the one
                            // onActivityResult forwards to.
                            if (WbSdk.isWbInstall(this)) {
                                weiboShareHandler = WbShareHandler(this)
                                weiboShareHandler?.registerApp()
                                weiboShareHandler?.setProgressColor(0xff33b5e5.toInt())

                                // Non-image models get no Weibo message.
                                if (CommonUtils.isImageMime(shareModel.mimeType)) {
                                    val weiboMessage = WeiboMultiMessage()
                                    // Only local paths become an ImageObject; an http(s) path
                                    // leaves imageObject null.
                                    weiboMessage.imageObject = shareModel.path.takeIf { !it.startsWith("http", ignoreCase = true) }?.run {
                                        ImageObject().apply {
                                            imagePath = shareModel.path
                                        }
                                    }
                                    if (weiboMessage.imageObject != null) {
                                        weiboShareHandler?.shareMessage(weiboMessage, false)
                                    } else {
                                        Toast.makeText(this, getString(R.string.share_fail),
                                            Toast.LENGTH_SHORT)
                                    }
                                }

                            } else {
                                Toast.makeText(this, getString(R.string.weibo_sdk_init_fail_tips),
                                    Toast.LENGTH_SHORT)
                                WeiboInitializer.getInstance().initWeiboSdk() //initWeibo
                            }
                        } catch (e: Exception) {
                            Toast.makeText(this, getString(R.string.share_fail),
                                Toast.LENGTH_SHORT)
                            // Any exception from the Weibo steps is logged at debug level.
                            SMLogger.getInstance().logDebug("weiboInitSDK", "initWeibo Error -> readMail:" + e.message)
                        }
                    }

                    "2131886581" -> {
                        shareFile(this, SHARE_MEDIA.QQ, shareModel)
                    }

                    "2131886414" -> {
                        openFile(shareModel)
                    }

                    "2131886644" -> {
                        saveFile(shareModel)
                    }

                    "2131886643" -> {
                        saveFile(shareModel)
                    }
                }
            }
        }


    }

    /** Hears that a share from the image editor has been handed on. */
    interface ShareCallback {
        fun onFinished()
    }

    /**
     * Shares the edited image at [path] (a JPEG) to the platform the edit sheet names by [type],
     * through the same keys as the share sheet, then tells [callback].
     */
    fun share(path: String, type: String, callback: ShareCallback) {
        // Unknown types return before anything is shared, and callback is not called for them.
        val key = when (type) {
            "shareWeiBo" -> "2131886871"
            "shareWeiXin" -> "2131886868"
            "shareWeiXinFriend" -> "2131886869"
            "shareWeiXinCollect" -> "2131886870"
            else -> return
        }
        // Feeds a synthetic keyed item through the same listener; the model treats the path as a
        // JPEG image with no thumbnail.
        ShareItemListener(ShareModel(path, "image/jpeg", true, null)).invoke(object : BaseBottomSheetDialog.KeyedItem {
            override val key = key
        })
        // Called straight after the hand-off, not when the platform reports a result.
        callback.onFinished()
    }

    /**
     * Images go to MediaStore and their result is shown as a toast. Other files go through
     * FileSaver, whose own callback shows the result, so this block yields null for them and shows
     * no toast.
     */
    private fun saveFile(shareModel: ShareModel) {
        MainScope().launch {
            val msgRes = async(Dispatchers.IO) {
                val file = File(shareModel.path)

                if (shareModel.isMedia) {
                    val isSuc = getActivity()?.let { a->
                        MediaFileUtils.saveToMediaStore(a.applicationContext, file, shareModel.mimeType)
                    }?: false
                    if (isSuc) R.string.save_success else R.string.save_fail
                } else {
                    try {
                        // The returned code is kept so onActivityResult can match the picker's
                        // result. It is assigned from the IO thread.
                        shareRequestCode = shareManager.saveFileToStorage(file, shareModel.mimeType)
                        null
                    } catch (e: ActivityNotFoundException) {
                        // Raised when no app can handle the save request.
                        R.string.no_document_manager
                    }
                }

            }.await()

            // The toast runs on the main thread after await.
            msgRes?.let { strRes ->
                getActivity()?.showToast(getActivity()?.getString(strRes))
            }

        }
    }

    private fun openFile(shareModel: ShareModel) {
        Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also { intent ->
            val mimeType = shareModel.mimeType
            val activity = getActivity()!!
            val absolutePath = shareModel.path
            // Supported documents open in the in-app viewer; everything else is handed to an
            // external app by path and MIME type.
            val support = DocumentViewActivity.isSupportedDocument(activity, absolutePath)
            SMLogger.getInstance().logDebug("openFile", "support: $support" + "absolutePath:" + absolutePath)
            if (support) {
                val intent1 = Intent(activity, DocumentViewActivity::class.java).apply {
                    putExtra("k_path", absolutePath)
                    putExtra("k_mime", mimeType)
                    putExtra("k_bodyPart_id", -1L)
                }
                activity.startActivity(intent1)
            } else {
                CommonUtils.openWithExternalApp(activity, absolutePath, mimeType)
            }
        }
    }

    /**
     * Images are shared through Umeng with an optional thumbnail. Other files go only to a WeChat
     * chat or WeChat favourites through the WeChat SDK. Any other platform does nothing for
     * non-image files.
     */
    private fun shareFile(activity: Activity, share_media: SHARE_MEDIA, shareModel: ShareModel) {
        if (CommonUtils.isImageMime(shareModel.mimeType)) {
            val path = shareModel.path
            val thumbnail = shareModel.thumbnail
            val umShareAction = ShareAction(activity).withText("").setPlatform(share_media).setCallback(this)
            // An http(s) prefix selects the URL form of UMImage; otherwise the path is read as a
            // local file.
            val image = if (path.startsWith("http", ignoreCase = true)) UMImage(activity, path) else UMImage(activity, File(path))
            thumbnail?.let { bitmap ->
                image.setThumb(UMImage(activity, bitmap))
            }
            umShareAction.withMedia(image)
            umShareAction.share()

        } else {
            val path = shareModel.path
            val uFile = path
            when (share_media) {
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_FAVORITE -> {
                    val wxFileObj = WXFileObject().apply {
                        filePath = uFile
                    }
                    val msg = WXMediaMessage(wxFileObj).apply {
                        // The title is the part of the path after its last separator, which is the
                        // file name.
                        title = uFile.substringAfterLast(File.separator)
                    }
                    val req = SendMessageToWX.Req().apply {
                        // The current time in milliseconds serves as the transaction id carried by
                        // the request.
                        transaction = System.currentTimeMillis().toString()
                        message = msg
                        userOpenId = "com.sina.mail.free"
                        // WEIXIN sends to a chat session; WEIXIN_FAVORITE saves to favourites.
                        scene = if (share_media == SHARE_MEDIA.WEIXIN) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneFavorite
                    }
                    // sendReq returns false when the request could not be handed to WeChat, and a
                    // toast is shown.
                    if (!wxApi.sendReq(req)) {
                        Toast.makeText(activity, "分享失败，请检查是否已安装微信", Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * UShare
     */
    override fun onStart(p0: SHARE_MEDIA?) {
        "Umeng.onStart $p0"

    }

    override fun onResult(p0: SHARE_MEDIA?) {
        "Umeng.onResult $p0"
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
        "Umeng.onError $p0"

    }

    override fun onCancel(p0: SHARE_MEDIA?) {
        "Umeng.onCancel $p0"
    }

    /**
     * WeiXin SDK
     */
    override fun onReq(baseReq: BaseReq?) {
        "Weixin.onReq $baseReq"

    }

    override fun onResp(baseResp: BaseResp?) {
        "Weixin.onResp $baseResp"

    }

    /**
     * Weibo SDK
     */

    override fun onWbShareSuccess() {
        // Weibo results reach here through doResultIntent in onActivityResult. Each of the three
        // callbacks shows a toast only if the activity is still alive.
        getActivity()?.apply { showToast(getString(R.string.share_success)) }
    }

    override fun onWbShareCancel() {
        getActivity()?.apply { showToast(getString(R.string.share_cancle)) }
    }

    override fun onWbShareFail() {
        getActivity()?.apply { showToast(getString(R.string.share_fail)) }

    }

    private companion object {
        /**
         * Used both to show the share sheet and to dismiss it by tag.
         */
        const val SHARE_DIALOG_TAG = "shareDialog"
    }
}
