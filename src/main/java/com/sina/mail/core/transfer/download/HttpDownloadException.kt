/*
 * Download failure carrying an integer code; the first constructor uses the code's text as the
 * message, the second an explicit message.
 */
package com.sina.mail.core.transfer.download

import com.sina.mail.core.SMException

class HttpDownloadException : SMException {

    val code: Int

    constructor(code: Int, cause: Throwable? = null) : super(code.toString(), cause) {
        this.code = code
    }

    constructor(code: Int, msg: String) : super(msg) {
        this.code = code
    }

    companion object {
        /**
         * Codes from 0 up name the failing stage or check.
         */
        const val UNKNOWN = -1 // 未知错误

        const val INIT_FAIL = 0
        const val HTTP_INFO_INVALID = 1
        const val HTTP_ERROR = 2
        const val ETAG_CHANGED = 3
        const val CONTENT_LENGTH_CHANGED = 4
        const val ETAG_VERIFY_FAIL = 5
        const val CONTENT_LENGTH_VERIFY_FAILED = 6
        const val FILE_RENAME_FAILED = 7
    }
}
