/*
 * Hosts the VIP-email registration screen, whose navigation graph lives in the vipEmailFragment
 * host, and closes itself in response to PlainResultEvent broadcasts on the default EventBus. It
 * registers with the bus in initActivity and unregisters in onDestroy, so events are handled only
 * while the activity exists.
 */
package com.sina.mail.controller.register

import android.content.Intent
import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R

import app.event.PlainResultEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RegisterVipEmailActivity : SMBaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_register_vip_email


    override fun initActivity(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }



    @Subscribe
    fun onEvent(event: PlainResultEvent) {
        // Unknown event names are ignored. The two redirect cases start the other registration
        // screen first and then finish, so this one is not left on the back stack.
        when (event.eventName) {
            "registerFinish" -> finish()
            "registerResult" -> {
                if (event.success) {
                    finish()
                }
            }
            "registerGoToCharacter" -> {
                startActivity(Intent(this, RegisterCharacterEmailActivity::class.java))
                finish()
            }
            "registerGoToPhone" -> {
                startActivity(Intent(this, RegisterPhoneNumberEmailActivity::class.java))
                finish()
            }
        }
    }



    override fun onSupportNavigateUp(): Boolean {
        return NavHostFragment.findNavController(supportFragmentManager.findFragmentById(R.id.vipEmailFragment)!!).navigateUp()
    }
}
