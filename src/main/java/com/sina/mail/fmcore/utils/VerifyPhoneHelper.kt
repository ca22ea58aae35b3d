package com.sina.mail.fmcore.utils

import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.pojo.PhoneCodePojo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The phone check of a sign-in that the server asks for: a code texted to the phone, or a text the
 * user sends (up-link). Both calls sign in with the address and password, as 1/sauth does.
 */
class VerifyPhoneHelper {

    suspend fun requestPhoneCode(email: String, pwd: String, phone: String): Result<PhoneCodePojo?> =
        withContext(Dispatchers.IO) {
            runCatching { FMApiManager.api.requestPhoneCode(FMApiManager.encodeAuth("$email:$pwd"), phone).data }
        }

    /** A null [code] asks the server whether the up-link text has arrived. */
    suspend fun verifyPhoneCode(email: String, pwd: String, phone: String, code: String?): Result<Any?> =
        withContext(Dispatchers.IO) {
            runCatching { FMApiManager.api.verifyPhoneCode(FMApiManager.encodeAuth("$email:$pwd"), phone, code).data }
        }
}
