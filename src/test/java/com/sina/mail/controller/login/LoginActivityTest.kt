package com.sina.mail.controller.login

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Account job 1: the login screen checks the address before it signs in, with the code's messages. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun emptyBadAndUnsupportedAddressesGetTheirMessages() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = activity.binding
        b.loginCheckBox.isChecked = true

        b.btnLoginSubmit.performClick()
        assertEquals("请输入邮箱", b.tilLoginEmail.error)
        b.etLoginEmail.setText("not an address")
        b.btnLoginSubmit.performClick()
        assertEquals("请输入正确的邮箱", b.tilLoginEmail.error)
        b.etLoginEmail.setText("ann@othermail.example")
        b.etLoginPwd.setText("secret")
        b.btnLoginSubmit.performClick()
        assertEquals("暂不支持这款邮箱", b.tilLoginEmail.error)
    }
}
