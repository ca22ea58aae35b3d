/*
 * Activity that shows the activity_message_list layout and does no setup of its own when
 * initialised.
 */
package com.sina.mail.controller.maillist

import android.os.Bundle
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R

class MailListActivity: SMBaseActivity() {

    override fun getLayoutId()= R.layout.activity_message_list

    override fun initActivity(savedInstanceState: Bundle?) {

    }
}
