/*
 * Shows a bottom-sheet share menu and sends a piece of text to Weibo, WeChat, WeChat Moments,
 * WeChat favorites, QQ or the system share chooser, depending on the tapped item. showShareDialog
 * builds or reuses the grid and attaches a ShareDialogListener that carries the text. The listener
 * closes the sheet and dispatches on the item's key. Weibo shares go through a WbShareHandler kept
 * on the helper, whose WbShareCallback methods report back through toasts and resultCallback. The
 * other platforms go through Umeng's ShareAction. The activity is held weakly, so callbacks
 * arriving after it is gone return early.
 */
package com.sina.mail.controller.taskcenter.helper

import android.app.Activity
import android.content.Intent
import app.account.WeiboInitializer
import app.util.WeakRef
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.free.R
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class TaskCenterShareHelper(activity: BaseActivity)
    : UMShareListener, IWXAPIEventHandler, WbShareCallback
{
    // Weak reference, so getActivity() can yield null and each caller returns early in that case.
    private val activityRef = WeakRef(activity)
    private val wxApi: IWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID")
    // Kept on the helper so the handler created in shareToWeibo stays referenced after
    // shareMessage returns; it is replaced on every Weibo share.
    var weiboShareHandler: WbShareHandler? = null

    // Filled on the first showShareDialog call when null; a list assigned here from outside is
    // shown as is, in place of the default four items.
    var gridItems: ArrayList<BaseBottomSheetDialog.GridItem>? = null

    init {
        wxApi.registerApp("YOUR_WEIXIN_APP_ID")
        // Hands the activity's launching intent to the WeChat API with this helper as handler, so
        // a WeChat request or response carried by that intent is dispatched to onReq or onResp.
        wxApi.handleIntent(activity.intent, this)
    }


    /** 分享回调 */
    var resultCallback: ((success: Boolean) -> Unit)? = null

    data class ShareModel(val shareContent: String)

    private fun getActivity() = activityRef.get()

    fun showShareDialog(shareContent: String) {
        val activity = getActivity() ?: return
        /**
         * The tag must match the one passed to dismissByTag in ShareDialogListener, or the sheet
         * will not close on a tap.
         */
        val dialog = BaseBottomSheetDialog.Builder("shareDialog")

        val source = run {
            gridItems ?: ArrayList<BaseBottomSheetDialog.GridItem>().apply {
                // Each item's key string must equal a branch in ShareDialogListener.invoke; a key
                // with no branch only closes the sheet.
                add(BaseBottomSheetDialog.GridItem("2131886871", activity, R.drawable.ic_weibo, R.string.weibo))
                add(BaseBottomSheetDialog.GridItem("2131886868", activity, R.drawable.ic_wechat, R.string.wechat))
                add(BaseBottomSheetDialog.GridItem("2131886869", activity, R.drawable.ic_wechat_discover, R.string.wechat_discover))
                add(BaseBottomSheetDialog.GridItem("2131886414", activity, R.drawable.ic_more, R.string.more))
                // The cached items were built with this activity and are reused on later calls.
                gridItems = this
            }
        }
        dialog.gridItems = source
        dialog.itemClickListener = ShareDialogListener(ShareModel(shareContent))
        activity.dialogManager.appoint(BaseBottomSheetDialog.DialogLauncher::class.java).show(activity, dialog)
    }

    private inner class ShareDialogListener(val shareModel: ShareModel) :
            (Any) -> Unit {

        override fun invoke(item: Any) {
            // Precondition: the dialog must pass a KeyedItem, otherwise this cast throws
            // ClassCastException.
            item as BaseBottomSheetDialog.KeyedItem
            val activity = getActivity() ?: return
            activity.dialogManager.dismissByTag("shareDialog")
            when (item.key) {
                "2131886871" -> {
                    shareToWeibo(this@TaskCenterShareHelper, activity, shareModel)
                }
                "2131886868" -> {
                    shareToPlatform(this@TaskCenterShareHelper, activity, SHARE_MEDIA.WEIXIN, shareModel)
                }
                "2131886869" -> {
                    shareToPlatform(this@TaskCenterShareHelper, activity, SHARE_MEDIA.WEIXIN_CIRCLE, shareModel)
                }
                "2131886870" -> {
                    //weixin favor
                    shareToPlatform(this@TaskCenterShareHelper, activity, SHARE_MEDIA.WEIXIN_FAVORITE, shareModel)
                }
                "2131886581" -> {
                    shareToPlatform(this@TaskCenterShareHelper, activity, SHARE_MEDIA.QQ,shareModel)
                }
                "2131886414" -> {
                    shareText(this@TaskCenterShareHelper, shareModel)
                }
            }
        }
    }

    private fun shareToPlatform(helper: TaskCenterShareHelper,
                                activity: Activity, platform: SHARE_MEDIA, model: ShareModel) {
        // The helper is registered as the Umeng listener, but its UMShareListener methods do not
        // touch resultCallback.
        ShareAction(activity).withText(model.shareContent).setPlatform(platform).setCallback(helper).share()
        // Reports true as soon as the share has been started, whatever Umeng later reports.
        helper.resultCallback?.invoke(true)
    }

    private fun shareText(helper: TaskCenterShareHelper, shareModel: ShareModel) {
        val activity = helper.getActivity() ?: return
        val textIntent = Intent()
        textIntent.action = Intent.ACTION_SEND
        textIntent.putExtra(Intent.EXTRA_TEXT, shareModel.shareContent)
        textIntent.type = "text/plain"
        // Opens the system chooser with no title; this path never calls resultCallback.
        activity.startActivity(Intent.createChooser(textIntent, null))
    }

    private fun shareToWeibo(helper: TaskCenterShareHelper, activity: BaseActivity, shareModel: ShareModel) {

        try {
            // If Weibo is not installed, no share is attempted: the user gets a toast and the SDK
            // is initialized again, and resultCallback is not called.
            val isWeiboInst = WbSdk.isWbInstall(activity)
            if (isWeiboInst) {

                helper.weiboShareHandler = WbShareHandler(activity)
                helper.weiboShareHandler?.registerApp()
                helper.weiboShareHandler?.setProgressColor(0xff33b5e5.toInt())

                // 1. 初始化微博的分享消息
                val weiboMessage = WeiboMultiMessage()

                val textObject = TextObject()
                textObject.text = shareModel.shareContent
                weiboMessage.textObject = textObject

                helper.weiboShareHandler?.shareMessage(weiboMessage, false);

            } else {
                activity.showToast(activity.getString(R.string.weibo_sdk_init_fail_tips))
                WeiboInitializer.getInstance().initWeiboSdk()
            }
        } catch (e: Exception) {
            activity.showToast(activity.getString(R.string.share_fail))
            SMLogger.getInstance().logError("weiboInitSDK", "initWeibo Error -> readMail:${e.message}")
        }
    }


    override fun onResult(p0: SHARE_MEDIA?) {
        "Umeng.onResult $p0"
    }

    override fun onCancel(p0: SHARE_MEDIA?) {
        "Umeng.onCancel $p0"
    }

    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
        "Umeng.onError $p0"
    }

    override fun onStart(p0: SHARE_MEDIA?) {
        "Umeng.onStart $p0"
    }

    override fun onReq(p0: BaseReq?) {
        "Weixin.onReq $p0"
    }

    override fun onResp(p0: BaseResp?) {
        "Weixin.onResp $p0"
    }

    // Among the Weibo callbacks, only success calls resultCallback; cancel and failure only show a
    // toast.
    override fun onWbShareSuccess() {
        val activity = getActivity() ?: return
        resultCallback?.invoke(true)
        activity.showToast(activity.getString(R.string.share_success))
    }

    override fun onWbShareCancel() {
        val activity = getActivity() ?: return
        activity.showToast(activity.getString(R.string.share_cancle))
    }

    override fun onWbShareFail() {
        val activity = getActivity() ?: return
        activity.showToast(activity.getString(R.string.share_fail))
    }

}
