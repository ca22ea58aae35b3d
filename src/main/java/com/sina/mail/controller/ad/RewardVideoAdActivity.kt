/*
 * Loads and shows a rewarded video ad, then reports how it ended: a verified reward adds task
 * score for the user's account, and an unverified close or any failure posts an error event on
 * EventBus. initActivity builds an AdSlot from the intent's code id and passes loading to
 * RewardVideoLoadListener, which stores the ad in mttRewardVideoAd and attaches
 * RewardVideoAdCallback. The callback writes isRewardVerified and isClickSkipVideo, and both
 * helpers close the page through onBackPressed, where the score request is made. Callers build the
 * intent with newIntent so the three extras are present.
 */
package com.sina.mail.controller.ad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import com.umeng.umcrash.UMCrash
import app.account.AccountManager
import app.event.AddTaskScoreEvent
import org.greenrobot.eventbus.EventBus

/**
 * 推广 激励视频页面
 */
class RewardVideoAdActivity : SMBaseActivity() {

    /**
     * Created lazily from the application instance rather than this activity, on first use in
     * initActivity.
     */
    private val mTTAdNative: TTAdNative by lazy { TTAdSdk.getAdManager().createAdNative(MailApp.getInstance()) }
    /**
     * Set by RewardVideoLoadListener when loading succeeds and cleared right after the ad is
     * shown.
     */
    var mttRewardVideoAd: TTRewardVideoAd? = null
    private val email by lazy { intent.getStringExtra("k_email") ?: "" }  //用户当前使用的邮箱
    private val codeId by lazy { intent.getStringExtra("k_code_id") ?: "" } //看视频 奖励不同
    /**
     * Falls back to "addScoreByTaskCenter" when the extra is missing; it is passed both to the
     * score request and to the error event.
     */
    private val requestType by lazy {
        intent.getStringExtra("k_request_type") ?: "addScoreByTaskCenter"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reward_video_ad
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // The dialog stays up until the load listener resolves it, either by showing the ad or by
        // reporting a load error.
        showProgressDialogDefault(true, messageResId = R.string.task_loading)
        // Reset before loading so that only an onRewardVerify report for this ad can enable
        // scoring.
        isRewardVerified = false
        SMLogger.getInstance().logDebug("rewardVideo", "processLogic email: $email, codeId: $codeId, requestType:$requestType")
        adSlot = AdSlot.Builder().setCodeId(codeId)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExpressViewAcceptedSize(500f, 500f)
                .setOrientation(1)
                .build()
        // Loading is asynchronous; results arrive on RewardVideoLoadListener, which holds this
        // activity.
        mTTAdNative.loadRewardVideoAd(adSlot, RewardVideoLoadListener(this))
    }

    /**
     * 发送 通知 告知失败
     */
    fun sendErrorMessage() {
        SMLogger.getInstance().logDebug("rewardVideo", "sendErrorMessage")
        // Carries the marker "SIGN_WATCH_VIDEO_ERROR" together with the current email and
        // requestType, so subscribers can match it to the flow that opened this page.
        val addScoreEvent = AddTaskScoreEvent(
                "SIGN_WATCH_VIDEO_ERROR",
                true,
                "",
                email,
                addSignInTaskType = requestType
        )
        EventBus.getDefault().post(addScoreEvent)
    }

    private var adSlot: AdSlot? = null

    //点击跳过，
    var isClickSkipVideo = false

    //在onBackPressed()设置是否加分
    override fun onBackPressed() {
        SMLogger.getInstance().logDebug("rewardVideo", "onBackPressed() -> ${isRewardVerified}")
        try {
            // Only a verified reward adds score; going back or closing without one posts the error
            // event instead.
            if (isRewardVerified) {
                // Tries a lookup by email first, then scans the signed-in accounts for the same
                // email.
                var ACCOUNT = AccountManager.getInstance().getAccountByEmail(email)
                    ?: AccountManager.getInstance().signedInAccounts.firstOrNull { it.email == email }
                if (ACCOUNT != null) {
                    // Maps the ad code id to a task id: "945685713" gives "104", and every other
                    // value gives "105".
                    var codeId = if (this.codeId == "945685713") {
                        "104"
                    } else {
                        "105"
                    }
                    FreeTaskCenterProxy.addTaskScore(ACCOUNT, codeId, requestType = requestType)
                } else {
                    SMLogger.getInstance().logDebug("rewardVideo", "onBackPressed() -> account == null")
                }
            } else {
                sendErrorMessage()
            }
            // The page closes only after the score request or the error event has been issued.
            super.onBackPressed()

        } catch (exception: Exception) {
            // The exception goes to crash logging, and a failure while logging is ignored.
            try {
                UMCrash.generateCustomLog(exception, " RewardVideoAdActivity error")
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Written by RewardVideoAdCallback.onRewardVerify and read in onBackPressed to choose between
     * adding score and sending the error event.
     */
    var isRewardVerified = false

    companion object {
        @JvmStatic
        fun newIntent(context: Context, email: String, codeId: String, requestType: String): Intent {
            // Uses the same keys that the lazy email, codeId and requestType properties read back.
            return Intent(context, RewardVideoAdActivity::class.java).run {
                putExtra("k_email", email)
                putExtra("k_code_id", codeId)
                putExtra("k_request_type", requestType)
                return@run this
            }
        }
    }
}
