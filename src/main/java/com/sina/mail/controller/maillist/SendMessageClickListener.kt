package com.sina.mail.controller.maillist

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Opens the phone's SMS app with [message] addressed to [number] (an up-link verification text);
 * the app's answer comes back to [fragment] under [requestCode].
 */
class SendMessageClickListener(
    private val number: String,
    private val message: String,
    private val requestCode: Int,
    private val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number")).putExtra("sms_body", message)
        try {
            fragment.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(v.context, "无法跳转到发送短信界面", Toast.LENGTH_SHORT).show()
        }
    }
}
