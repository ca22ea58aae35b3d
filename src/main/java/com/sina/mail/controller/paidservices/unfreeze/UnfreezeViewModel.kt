/*
 * Holds the inputs and results of the unfreeze flow and turns EventBus TextEvents into LiveData
 * for the observers. The model registers with the default EventBus when created and unregisters in
 * onCleared, so it receives events only while it lives. Phone-step events fill verifyPhoneSuccess
 * or verifyPhoneErrorShow, and activation events fill verifySmsSuccess or verifySmsErrorShow. The
 * request methods run on the IO dispatcher and return any thrown exception as a failed Result.
 */
package com.sina.mail.controller.paidservices.unfreeze

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.fmcore.FMCore
import com.sina.mail.fmcore.rest.pojo.BindingStatusPojo
import com.sina.mail.model.asyncTransaction.http.RequestTempTokenUnLoginFMAT
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.gson.FMUnfreezeVerifyPhone
import app.event.TextEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnfreezeViewModel : ViewModel() {
    var needResultPage: Boolean = false

    // 解冻请求获取的信息
    var unfreezeVerifyPhone: FMUnfreezeVerifyPhone? = null
        /**
         * Only onAccountEvent sets this, after a successful phone-verification event.
         */
        private set

    // 邮箱账号地址
    var email: String = ""

    // 邮箱密码
    var password: String = ""

    var phoneCode: String = ""
    var phone: String = ""

    var contentCode: String = ""

    // 已绑定手机号, 默认手机号, 主/备用账号: the phone-check step reads these; they stay empty until set.
    var boundPhone: String = ""
    var defaultPhone: String = ""
    var primaryAccount: String = ""
    var secondaryAccount: String = ""
    var tempToken: String = ""

    init {
        // The check avoids registering twice, which makes EventBus throw.
        EventBus.getDefault().takeIf { !it.isRegistered(this) }?.register(this)
    }

    val verifyPhoneErrorShow = MutableLiveData<String>()
    val verifySmsErrorShow = MutableLiveData<String>()

    val verifyPhoneSuccess = MutableLiveData<FMUnfreezeVerifyPhone>()
    val verifySmsSuccess = MutableLiveData<Boolean>()

    val setCloseIcon = MutableLiveData<Boolean>()
    /**
     * Uses email and password, so both must be set first; the result is the response's
     * temporary_token.
     */
    suspend fun getTempToken(): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            RequestTempTokenUnLoginFMAT.syncRequestByPwd(email, password).temporary_token
        }
    }

    /**
     * MAIN thread mode keeps the LiveData value assignments below on the main thread, as setValue
     * requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        // The event carries the account address in title. Events for any other address are
        // ignored.
        if (event.title != this.email)
            return
        when (event.eventName) {
            "requestUnfreezeVerifyPhone" -> {
                if (event.success && event.data is FMUnfreezeVerifyPhone) {
                    verifyPhoneSuccess.value = event.data
                    unfreezeVerifyPhone = event.data
                } else {
                    verifyPhoneErrorShow.value = when {
                        // Code 13002 maps to the fixed message that UnfreezeFragmentObserver
                        // treats as success. Other exceptions supply their own message, and the
                        // fallback text covers a null message or data that is not an exception.
                        event.data is SMException && event.data.code == 13002 -> {
                            "冻结激活请求已经提交"
                        }
                        event.data is Exception -> {
                            event.data.message ?: "请求失败请稍后重试"
                        }
                        else -> {
                            "请求失败请稍后重试"
                        }
                    }
                }
            }
            "requestUnfreezeActiveAccount" -> {
                if (event.success) {
                    verifySmsSuccess.value = true
                } else {
                    // Activation failures use the exception's message, or the same fallback text
                    // when there is none.
                    verifySmsErrorShow.value = when (event.data) {
                        is Exception -> {
                            event.data.message ?: "请求失败请稍后重试"
                        }
                        else -> {
                            "请求失败请稍后重试"
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().takeIf { it.isRegistered(this) }?.unregister(this)
    }

    /**
     * The bound phone this model holds; no server call in the app hands one back, so an empty one
     * is a failed Result.
     */
    suspend fun requestBoundPhone(): Result<String> =
        runCatching { boundPhone.ifEmpty { throw IllegalStateException("no bound phone") } }

    suspend fun verifyUnfreezeEmail(): Result<BindingStatusPojo> =
        withContext(Dispatchers.IO) {
            runCatching {
                // The lookup and the cast to FMAuthorizer run inside runCatching, so any failure
                // there becomes a failed Result. The call sends email, password and contentCode.
                val fmCore = MailCore.getAuthorizerByClass(FMCore::class.java)
                (fmCore.authorizer as FMAuthorizer).verifyEmail(email, password, contentCode)
            }
        }
}
