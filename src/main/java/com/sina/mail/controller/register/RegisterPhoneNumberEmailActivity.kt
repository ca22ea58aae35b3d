/*
 * Hosts the registration navigation graph for the phone-number/email flow and finishes or
 * redirects itself when PlainResultEvent posts arrive on the EventBus. It stays subscribed from
 * initActivity until onDestroy.
 */
package com.sina.mail.controller.register

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.event.PlainResultEvent
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterPhoneNumberEmailActivity : SMBaseActivity() {

    override fun getLayoutId() = R.layout.activity_register_phone_number_email

    override fun initActivity(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, hence the isRegistered guard.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up action is handed to the navigation controller of the host fragment, so Up steps
        // back through the graph.
        val controller = NavHostFragment.findNavController(supportFragmentManager.findFragmentById(com.sina.mail.R.id.mainBlankFragment)!!)
        return controller.navigateUp()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlainResultEvent) {
        when {
            // "registerResult" and "registerGoToCharacter" act only when success is true.
            // "registerGoToVipEmail" and "registerFinish" act whatever the flag says. Any other
            // event name is ignored.
            event.eventName == "registerResult" && event.success -> {
                finish()
            }
            event.eventName == "registerGoToCharacter" && event.success -> {
                startActivity(Intent(this, RegisterCharacterEmailActivity::class.java))
                finish()
            }
            event.eventName == "registerGoToVipEmail" -> {
                startActivity(Intent(this, RegisterVipEmailActivity::class.java))
                finish()
            }
            event.eventName == "registerFinish" -> {
                finish()
            }
        }
    }
}
