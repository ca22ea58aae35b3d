/*
 * A runtime exception for download failures that carries an integer code from the constants below.
 */
package com.sina.mail.downloader

class DownloadException :RuntimeException {
    val code:Int

    /**
     * Without a message the code becomes the message text, so HTTP_ERROR gives "2".
     */
    constructor(code:Int,cause: Throwable? = null):super(code.toString(),cause){
        this.code = code
    }
    constructor(code:Int,msg:String):super(msg){
        this.code = code
    }

    companion object{
        const val UNKNOWN =             -1
        const val INIT_FAIL =           0
        const val URL_INVALID =         1
        const val HTTP_ERROR =          2
        const val ETAG_CHANGED =        3
        const val CONTENT_LENGTH_CHANGED = 4
        const val ETAG_VERIFY_FAIL =       5
        const val CONTENT_LENGTH_VERIFY_FAIL = 6
    }

}
