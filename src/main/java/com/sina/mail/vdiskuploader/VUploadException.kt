/*
 * Runtime exception for upload failures carrying an integer code from the companion constants; one
 * constructor uses the code as its message and accepts a cause, the other takes a custom message
 * and no cause.
 */
package com.sina.mail.vdiskuploader

open class VUploadException : RuntimeException {

    val code: Int

    /**
     * The message is the code's decimal text, so code 4 gives "4".
     */
    constructor(code: Int, cause: Throwable? = null) : super(code.toString(), cause) {
        this.code = code
    }

    constructor(code: Int, msg: String) : super(msg) {
        this.code = code
    }

    companion object {
        const val UNKNOWN = -1
        /**
         * 初始化失败
         */
        const val INIT_FAIL = 0

        /**
         * 非文件
         */
        const val NOT_FILE = 1

        /**
         * 文件不存在
         */
        const val FILE_NOT_EXIST = 2

        /**
         * 空文件
         */
        const val FILE_EMPTY = 3

        /**
         * Http访问错误
         */
        const val HTTP_ERROR = 4

        /**
         * 文件hash校验错误
         */
        const val HASH_VERIFY_ERROR = 5

        /**
         * Api返回错误异常
         */
        const val API_ERROR = 6

        /**
         * Api返回JSON错误
         */
        const val API_JSON_ERROR = 7

        const val EMPTY_TOKEN = 8
    }

}
