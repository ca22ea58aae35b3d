/*
 * Records analytics for each stage of an ad's life: the request, the result, the display and the
 * click. Every call sends a real-time SdaAdDetailData report through SdaReportProxy, keyed by the
 * id passed as pdps. It then picks a Umeng MobclickAgent event name from the adType code and
 * writes a debug log line. An adType code that matches no branch sends no Umeng event, but the
 * real-time report and the log still happen. adDisplayStates links onRequestResult and onAdShow,
 * so that each successful return is followed by at most one real-time display report for that
 * adType. Callers reach the class through the lazily created instance.
 */
package com.sina.mail.controller.maillist.ad

import android.text.TextUtils
import app.account.SdaReportProxy
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.model.dvo.SdaAdDetailData
import com.umeng.analytics.MobclickAgent
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class AdMobClickAgentHelper private constructor() {
    // 每个广告位在一次成功返回后是否已上报过曝光
    private val adDisplayStates = ConcurrentHashMap<String, Boolean>()

    /**
     * 广告展示
     */
    fun onAdShow(adType: String, resultId: String? = null, id: String){
        // Umeng attributes for the display: resultId only when the caller supplies one, plus a
        // fixed success value of "1".
        val map = HashMap<String, String>()
        if (resultId != null) {
            map["resultId"] = resultId
        }
        map["success"] = 1.toString()
        // Null and false both mean no display has been reported since the last successful return.
        // For example, a success result sets false, so the first show reports display=1 and sets
        // true. A second show skips the real-time report but still sends its Umeng event.
        if (adDisplayStates[adType] == null || adDisplayStates[adType] == false) {
            SdaReportProxy.reportRealTime(SdaAdDetailData(pdps = id, display = 1))
            adDisplayStates[adType] = true
        }

        // The Umeng display event is sent on every call, not only the first, because it sits
        // outside the deduplication check above.
        when (adType) {
            "002001" -> MobclickAgent.onEvent(MailApp.getInstance3(), "csj_splash_ADdisplay", map)
            "002002" -> MobclickAgent.onEvent(MailApp.getInstance3(), "csj_previewInterstitial_ADdisplay", map)
            "002003" -> MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_maillist_ADdisplay", map)
            "002004" -> MobclickAgent.onEvent(MailApp.getInstance3(), "gdt_feed_maillist_ADdisplay", "广点通_邮件夹信息流展示次数")
            "002005" -> MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_files_ADdisplay", map)
            "002006" -> MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_favorate_ADdisplay", map)
            "002007" -> MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_contect_ADdisplay", map)
            "002008" -> MobclickAgent.onEvent(MailApp.getInstance3(), "send_mail_interstitial_ADdisplay", map)
            else -> {
            }
        }
        SMLogger.getInstance().logDebug("广告埋点统计", "onAdShow -> adType: $adType : resultId: $resultId")
    }

    /**
     * 点击事件
     */
    fun onAdClick(adType: String, interactionType: Int? = -1, id: String) {
        val map = HashMap<String, String>()
        // A default interactionType becomes "-1", and an explicit null becomes the text "null".
        map["interactionType"] = interactionType.toString()
        // onClickId is added only for a non-empty id, but the real-time report below is sent
        // whatever the id is.
        if (!TextUtils.isEmpty(id)) {
            map["onClickId"] = id
        }
        // Unlike displays, every click is reported in real time with no deduplication.
        SdaReportProxy.reportRealTime(SdaAdDetailData(pdps = id, click = 1))
        when (adType) {
            "002001" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_splash_ADclick", map)
            }
            "002002" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_previewInterstitial_ADclick", map)
            }
            "002003" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_maillist_ADclick", map)
            }
            "002004" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "gdt_feed_maillist_ADclick", map)
            }
            "002005" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_files_ADclick", map)
            }
            "002006" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_favorate_ADclick", map)
            }
            "002007" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_contect_ADclick", map)
            }
            "002008" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "send_mail_previewInterstitial_ADclick", map)
            }
            else -> {
            }
        }
        SMLogger.getInstance().logDebug("广告埋点统计", "onAdClick -> adType: $adType, interactionType: $interactionType, id: $id")
    }

    /**
     * 广告请求
     */
    fun onRequestAd(adType: String, errorType: String? = "", id: String) {
        val map = HashMap<String, String>()
        // On failure the attribute key is the errorType text itself, with value "1". For example,
        // "timeout" gives {"timeout":"1"}, while null or "" gives {"success":"1"}. The !! holds
        // because that branch runs only for a non-empty errorType.
        if (errorType.isNullOrEmpty().not()) map[errorType!!] = 1.toString() else map["success"] = 1.toString()
        // A success sets request=1, and a failure sets request=0 with errorType carried in error.
        val adDetailData = when {
            errorType.isNullOrEmpty() -> {
                SdaAdDetailData(pdps = id, request = 1)
            }
            else -> {
                SdaAdDetailData(pdps = id, request = 0, error = errorType)
            }
        }
        SdaReportProxy.reportRealTime(adDetailData)
        // Only the 002001 branch passes the attribute map to Umeng; the other branches pass a
        // fixed label string instead.
        when (adType) {
            "002001" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_splash_ADrequest", map)
            }
            "002002" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_previewInterstitial_ADrequest", "穿山甲_插屏请求次数")
            }
            "002003" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_maillist_ADrequest", "穿山甲_邮件夹信息流请求次数")
            }
            "002004" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "gdt_feed_maillist_ADrequest", "广点通_邮件夹信息流请求次数")
            }
            "002005" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_files_ADrequest", "穿山甲_文件收藏信息流请求次数")
            }
            "002006" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_favorate_ADrequest", "穿山甲_星标邮件信息流请求次数")
            }
            "002007" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_contect_ADrequest", "穿山甲_联系人信息流请求次数")
            }
            "002008" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "send_mail_interstitial_ADrequest", "发送邮件_插屏请求次数")
            }
            else -> {
            }
        }
        SMLogger.getInstance().logDebug("广告埋点统计", "onRequestAd -> adType: $adType, errorType: $errorType")
    }

    /**
     * 广告返回
     */
    fun onRequestResult(adType: String, adReback: Boolean, errorCode: String? = null, errorMsg: String? = null, id: String) {
        val map = HashMap<String, String>()
        // On failure, errorCode and errorMsg are added only when they are non-null, so the map can
        // be empty.
        if (adReback) {
            map["success"] = 1.toString()
        } else {
            errorCode?.let { map["errorCode"] = it }
            errorMsg?.let { map["errorMsg"] = it }
        }
        // A successful return resets the display flag, so the next onAdShow for this adType
        // reports a display again. A failure leaves the flag as it was.
        val adDetailData =  if (adReback){
            adDisplayStates[adType] = false
            SdaAdDetailData(pdps = id, reback = 1)
        }else{
            // Null parts appear as literal text. For example, code null with message "x" gives
            // "errorCode: null; errorMsg:x".
            var error = "errorCode: $errorCode; errorMsg:$errorMsg"
            SdaAdDetailData(pdps = id, reback = 0, error = error)
        }
        SdaReportProxy.reportRealTime(adDetailData)
        when (adType) {
            "002001" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_splash_ADreback", map)
            }
            "002002" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_previewInterstitial_ADreback", map)
            }
            "002003" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_maillist_ADreback", map)
            }
            "002004" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "gdt_feed_maillist_ADreback", map)
            }
            "002005" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_files_ADreback", map)
            }
            "002006" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_favorate_ADreback", map)
            }
            "002007" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "csj_feed_contect_ADreback", map)
            }
            "002008" -> {
                MobclickAgent.onEvent(MailApp.getInstance3(), "send_mail_interstitial_ADreback", map)
            }
            else -> {
            }
        }
        SMLogger.getInstance().logDebug("广告埋点统计", "onRequestResult -> adType: $adType, success: $adReback, errorCode:$errorCode, errorMsg: $errorMsg,")
    }

    companion object {
        /**
         * The instance is built once on first access under a lock, so threads racing on first use
         * all get the same object. The private constructor leaves this as the only way to get an
         * instance.
         */
        val instance: AdMobClickAgentHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdMobClickAgentHelper() }
    }

}
