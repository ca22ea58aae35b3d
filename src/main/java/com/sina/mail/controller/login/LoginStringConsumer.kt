/*
 * Takes an email string, hides the option list, writes it into the account field and refocuses the
 * email input. A null email throws.
 */
package com.sina.mail.controller.login

import androidx.core.util.Consumer

class LoginStringConsumer(private val activity: LoginActivity) : Consumer<String?> {
        override fun accept(email: String?) {
                activity.setOptionListVisible(false)
                activity.setAccountText(email!!)
                activity.binding.etLoginEmail.requestFocus()
        }
}
