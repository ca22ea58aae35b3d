/*
 * Signs a new mailbox in, adds a device to its record at the test server, and opens the device
 * list for that address. The first row's action button is then tapped and its alert confirmed, and
 * the test waits until the server's record no longer holds that device. The mailbox is made once
 * per test and signed out after it.
 */
package com.sina.mail.controller.setting

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.databinding.ItemBindDeviceManagerLayoutBinding
import com.sina.mail.fmcore.rest.RestServerRule
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsScreens.signIn
import com.sina.mail.newcore.setting.SettingsScreens.signOut
import com.sina.mail.newcore.setting.SettingsScreens.start
import com.sina.mail.newcore.setting.SettingsScreens.tapAlert
import com.sina.mail.newcore.setting.SettingsScreens.waitFor
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The device list shows the devices signed in to the account, and removes one at the service. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {

    private val mailbox = RestServerRule.newAccount()

    @After
    fun removeAccount() = signOut(mailbox.email)

    @Test
    fun signedInDevicesAreListedAndOneRemoved() {
        signIn(mailbox.email)
        // Added before the screen opens, so the list it loads from the server already includes
        // this device.
        mailbox.devices.add(mutableMapOf<String, Any>("device_id" to "tablet-1", "name" to "Old tablet", "system" to "Android",
            "createTime" to "1700000000", "lastActiveTime" to "1700000000"))

        val app = RuntimeEnvironment.getApplication()
        // The device's id, which a phone has and Robolectric leaves unset.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e0c3b9d2f4e61")
        // As the account settings screen opens it.
        val intent = Intent(app, DeviceManagerActivity::class.java).putExtra("account_email", mailbox.email)
        val screen = start(DeviceManagerActivity::class.java, intent)
        val list = screen.findViewById<RecyclerView>(R.id.deviceManagerRV)
        waitFor { list.adapter!!.itemCount > 0 }
        // Views are laid out only here, at a fixed 1080 by 1920 size; until then the list has no
        // view holders, and the lookup below would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The row's button is reached through its data binding.
        DataBindingUtil.getBinding<ItemBindDeviceManagerLayoutBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!.actionButton.performClick()
        tapAlert(screen, positive = true)
        // Polls the server's record, so the removal must reach the service and not just the
        // screen.
        waitFor { mailbox.devices.none { it["device_id"] == "tablet-1" } }
    }
}
