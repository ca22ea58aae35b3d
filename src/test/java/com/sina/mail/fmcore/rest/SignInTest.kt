/*
 * FMAuthorizer signs in against the shared RestMailServer. The tests then change the server's side
 * of an account (tokens, password, frozen state, phone, unfreeze request) and check what sign-in,
 * token refresh and the unfreeze status answer. Failures come back as ApiException codes: directly
 * from login and verifyEmail, and as the cause of an IOWrapException from a request whose refresh
 * failed.
 */
package com.sina.mail.fmcore.rest

import com.sina.mail.core.IOWrapException
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.newcore.GlobalErrorHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)

class SignInTest {

    private val server = RestServerRule.server

    @Test
    fun signInStoresTokenAndRefreshesItWhenExpired() {
        val account = RestServerRule.newAccount()
        val auth = FMAuthorizer.instance
        val login = auth.login(account.email, "secret")
        assertEquals(account.uid, login.uid)
        val token = auth.authorize(account.email)
        assertEquals(login.token, token)

        // The server forgets the token: the request answers 10505 and RefreshTokenInterceptor signs
        // in again and repeats it with the new token.
        server.expireTokens()
        val folders = runBlocking { FMApiManager.api.getFolders(token, RequestKeyTag.UrlTag(account.email)) }
        assertEquals(5, folders.data!!.folders.size)
        // authorize now returns the token from the new sign-in, not the one the test passed.
        assertNotEquals(token, auth.authorize(account.email))
    }

    @Test
    fun wrongPasswordAndFrozenAccountAreAuthErrors() {
        val account = RestServerRule.newAccount()
        assertEquals(ApiException.WRONG_PASSWORD, loginError(account.email, "wrong").code)
        // An address the server doesn't know gets its own code, distinct from the code for a wrong
        // password.
        assertEquals(ApiException.EMAIL_IS_NOT_EXIST, loginError("nobody@mailhost.example", "x").code)
        account.frozen = true
        val frozen = loginError(account.email, "secret")
        assertEquals(ApiException.MAIL_SHOULD_ACTIVATION, frozen.code)
        assertTrue(GlobalErrorHandler.needsUnfreeze(frozen))
    }

    @Test
    fun frozenAccountShowsItsUnfreezeStatusToItsPassword() {
        val account = RestServerRule.newAccount()
        account.frozen = true
        val status = FMAuthorizer.instance.verifyEmail(account.email, "secret", "")
        assertTrue(!status.binding && !status.submitted)
        // Setting a phone turns binding true, and marking the request submitted turns submitted
        // true.
        account.phone = "13800000000"
        account.unfreezeSubmitted = true
        val later = FMAuthorizer.instance.verifyEmail(account.email, "secret", "")
        assertTrue(later.binding && later.submitted)
        // The status is given only to the right password; a wrong one fails with the same code as
        // at login.
        val wrong = runCatching { FMAuthorizer.instance.verifyEmail(account.email, "wrong", "") }.exceptionOrNull()
        assertEquals(ApiException.WRONG_PASSWORD, (wrong as ApiException).code)
    }

    @Test
    fun refreshWithChangedPasswordFails() {
        val account = RestServerRule.newAccount()
        val token = FMAuthorizer.instance.login(account.email, "secret").token!!
        // The password changes on the server only, so the one used at sign-in no longer matches.
        account.password = "changed"
        server.expireTokens()
        // The interceptor signs in again to refresh the token; the wrong password comes back wrapped.
        val e = runCatching { runBlocking { FMApiManager.api.getFolders(token, RequestKeyTag.UrlTag(account.email)) } }
            .exceptionOrNull()
        assertTrue(e is IOWrapException)
        assertEquals(ApiException.WRONG_PASSWORD, (e!!.cause as ApiException).code)
    }

    private fun loginError(email: String, password: String): ApiException = try {
        FMAuthorizer.instance.login(email, password)
        fail("signed in")
        // fail is a Java void method, so without this throw the try branch would have type Unit;
        // throwing gives it Nothing, and the expression gets the type ApiException. The
        // AssertionError from fail is not caught here.
        throw AssertionError()
    } catch (e: ApiException) {
        e
    }
}
