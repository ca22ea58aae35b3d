/*
 * A clickable text span that, when tapped, opens JMServerConfigCheckActivity from
 * ForgetGesturePwdActivity with request code 0, passing the email as "email" and the password as
 * "customerPwd".
 */
package com.sina.mail.controller.applocker

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View

class JMServerConfigSpan(
    val activity: ForgetGesturePwdActivity,
    val email: String,
    val pwd: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(activity, JMServerConfigCheckActivity::class.java)
        intent.putExtra("email", email)
        intent.putExtra("customerPwd", pwd)
        activity.launchActivity(intent, 0)
    }
}
