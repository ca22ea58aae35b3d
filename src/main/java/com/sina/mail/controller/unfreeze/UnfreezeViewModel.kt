/*
 * Holds the state both unfreeze steps share and turns EventBus text events into LiveData updates.
 * It registers with the default EventBus when constructed and unregisters in onCleared, so it
 * receives events for as long as the view model lives. userEmail must be set before a request's
 * event arrives, because events with any other title are dropped.
 */
package com.sina.mail.controller.unfreeze

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sina.mail.model.dvo.gson.FMUnfreezeVerifyPhone

import app.event.TextEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UnfreezeViewModel : ViewModel() {

    /**
     * Kept beside verifyPhoneLiveData so the next step can read the result directly.
     */
    var verifyPhoneResult: FMUnfreezeVerifyPhone? = null

    init {
        EventBus.getDefault().run {
            // The check avoids a second register call, which EventBus rejects.
            if (!isRegistered(this@UnfreezeViewModel)) {
                register(this@UnfreezeViewModel)
            }
        }
    }

    var userEmail: String = ""
    var token: String = ""
    var errorMessage = MutableLiveData<String>()
    var verifyPhoneLiveData = MutableLiveData<FMUnfreezeVerifyPhone>()
    var phoneNumber: String = ""
    var activeErrorMessage = MutableLiveData<String>()
    var activeSuccess = MutableLiveData<Boolean>()
    var activeFlag = MutableLiveData<Boolean>()

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        //只处理当前邮箱的事件
        if (event.title != userEmail) return
        when (event.eventName) {
            "requestUnfreezeVerifyPhone" -> {
                // A success whose data is not an FMUnfreezeVerifyPhone is treated as a failure.
                if (event.success && event.data is FMUnfreezeVerifyPhone) {
                    verifyPhoneLiveData.value = event.data as FMUnfreezeVerifyPhone
                    verifyPhoneResult = event.data as FMUnfreezeVerifyPhone
                } else {
                    // Uses the exception's message when there is one, otherwise a fixed text.
                    errorMessage.value = (event.data as? Exception)?.message ?: "请求失败请稍后重试"
                }
            }
            "requestUnfreezeActiveAccount" -> {
                if (event.success) {
                    activeSuccess.value = true
                } else {
                    activeErrorMessage.value = (event.data as? Exception)?.message ?: "请求失败请稍后重试"
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().run {
            if (isRegistered(this@UnfreezeViewModel)) {
                unregister(this@UnfreezeViewModel)
            }
        }
    }
}
