/*
 * VerifyPhoneHelper returns each step as a Result, and a failure holds an ApiException. In the
 * usual mode the server keeps the code it texted, which textedCode reads back. With uplinkNumber
 * set, the server instead waits for a text from the phone, delivered with receiveText.
 */
package com.sina.mail.fmcore.utils

import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.rest.RestServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The phone check of a sign-in that the SMS screens (LoginVerifyPhone, LoginSmsVerify, LoginUpLinkSms) run. */
@RunWith(RobolectricTestRunner::class)

class VerifyPhoneTest {

    private val server = RestServerRule.server

    @Test
    fun textedCodeSignsInAndWrongCodeOrPasswordFails() = runBlocking {
        val account = RestServerRule.newAccount()
        val phone = "8613800000001"
        val helper = VerifyPhoneHelper()

        assertEquals(ApiException.WRONG_PASSWORD, (helper.requestPhoneCode(account.email, "wrong", phone).exceptionOrNull() as ApiException).code)
        val answer = helper.requestPhoneCode(account.email, "secret", phone).getOrThrow()
        // No robot check and no up-link means a code was texted to the phone.
        assertTrue(answer?.robotCheckUrl.isNullOrEmpty() && answer?.isUpLink != true)
        val code = server.textedCode(phone)
        assertNotNull(code)

        // A code other than the texted one fails with 10211.
        assertEquals(10211, (helper.verifyPhoneCode(account.email, "secret", phone, "000000x").exceptionOrNull() as ApiException).code)
        assertTrue(helper.verifyPhoneCode(account.email, "secret", phone, code).isSuccess)
    }

    @Test
    fun upLinkPassesOnlyOnceTheTextArrived() = runBlocking {
        val account = RestServerRule.newAccount()
        val phone = "8613800000002"
        val helper = VerifyPhoneHelper()
        // The server is shared by the JVM's tests, so the finally block sets uplinkNumber back to
        // null even when an assertion fails.
        server.uplinkNumber = "10690000"
        try {
            val answer = helper.requestPhoneCode(account.email, "secret", phone).getOrThrow()!!
            assertEquals(true, answer.isUpLink)
            assertEquals("10690000", answer.uploadPhone)

            // Before the text arrives the check fails with 11619; once the text with answer.msg
            // reaches the server, the same call passes.
            assertEquals(11619, (helper.verifyPhoneCode(account.email, "secret", phone, null).exceptionOrNull() as ApiException).code)
            server.receiveText(phone, answer.msg!!)
            assertTrue(helper.verifyPhoneCode(account.email, "secret", phone, null).isSuccess)
        } finally {
            server.uplinkNumber = null
        }
    }
}
