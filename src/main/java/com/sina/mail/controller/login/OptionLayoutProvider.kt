/*
 * Maps any view type to the single login-option item layout.
 */
package com.sina.mail.controller.login

import com.sina.mail.free.R

private val OptionLayoutProvider = { _: Int -> R.layout.item_login_option }
