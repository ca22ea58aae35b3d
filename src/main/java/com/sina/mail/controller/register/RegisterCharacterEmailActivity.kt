/*
 * Hosts the character-email registration screens inside the mainBlankFragment navigation host of
 * activity_register. It listens on the default EventBus from initActivity until onDestroy. When a
 * matching PlainResultEvent name arrives it closes itself, or switches to the phone-number or VIP
 * registration activity.
 */
package com.sina.mail.controller.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.event.PlainResultEvent
import com.sina.mail.R
import com.sina.mail.controller.SMBaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterCharacterEmailActivity : SMBaseActivity(), View.OnClickListener {

    override fun initActivity(savedInstanceState: Bundle?) {
        // The isRegistered check keeps a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlainResultEvent) {
        when {
            // A registerResult with success false matches no branch and leaves the activity open,
            // as does any unlisted event name.
            event.eventName == "registerResult" && event.success -> finish()
            event.eventName == "registerGoToPhone" -> {
                startActivity(Intent(this, RegisterPhoneNumberEmailActivity::class.java))
                finish()
            }
            event.eventName == "registerGoToVipEmail" -> {
                startActivity(Intent(this, RegisterVipEmailActivity::class.java))
                finish()
            }
            event.eventName == "registerFinish" -> finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The !! throws if mainBlankFragment is missing from the layout; navigateUp returns false
        // at the start destination.
        val navController = NavHostFragment.findNavController(supportFragmentManager.findFragmentById(R.id.mainBlankFragment)!!)
        return navController.navigateUp()
    }

    override fun getLayoutId(): Int = R.layout.activity_register


}
