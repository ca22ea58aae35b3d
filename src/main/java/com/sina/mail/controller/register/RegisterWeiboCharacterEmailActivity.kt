/*
 * Hosts the Weibo character-email registration flow, building a RegisterModel from the launching
 * intent's extras and publishing it through a LiveData field for whatever observes it. Callers
 * should launch it through createIntent so the extra keys match those read in initActivity. The
 * activity stays subscribed to the default EventBus from initActivity until onDestroy and closes
 * on finish events or on successful result events.
 */
package com.sina.mail.controller.register

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.model.dvo.RegisterModel

import app.event.PlainResultEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterWeiboCharacterEmailActivity : SMBaseActivity() {

    /**
     * Public and empty until initActivity assigns it, so reading value before then returns null.
     */
    val registerModel = MutableLiveData<RegisterModel>()

    companion object {

        @JvmStatic
        fun createIntent(context: Context, weiboToken: String, isPassword: Boolean = false, shouldJumpLoginActivity: Boolean = false): Intent {
            val intent = Intent(context, RegisterWeiboCharacterEmailActivity::class.java)
            intent.putExtra("k_TOKEN", weiboToken)
            intent.putExtra("k_PASSWORD", isPassword)
            intent.putExtra("K_SHOULD_JUMP_LOGIN_ACTIVITY", shouldJumpLoginActivity)
            return intent
        }

    }

    override fun getLayoutId() = R.layout.activity_register_weibo_character_email


    override fun initActivity(savedInstanceState: Bundle?) {
        // The isRegistered guard keeps a repeated initActivity call from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // A missing token extra becomes an empty string, and the password flag defaults to false.
        val weiboToken = intent.getStringExtra("k_TOKEN") ?: ""
        val isPassword = intent.getBooleanExtra("k_PASSWORD", false)

        val registerModel = RegisterModel(5)
        registerModel.registerType = 5
        registerModel.weiboToken = weiboToken
        registerModel.weiboNeedPassword = isPassword
        this.registerModel.value = registerModel
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlainResultEvent) {
        when (event.eventName) {
            "registerFinish" -> finish()
            "registerResult" -> {
                if (event.success) {
                    finish()
                }
            }
            "registerWeiboCharacterFinish" -> finish()
        }
    }



    override fun onSupportNavigateUp(): Boolean {
        return NavHostFragment.findNavController(supportFragmentManager.findFragmentById(R.id.weibo_character_fragment)!!).navigateUp()
    }
}
