package com.sina.mail.model.proxy

/**
 * Puts a message body into the page that the read screen's web view loads: a viewport that
 * follows the device's width, so the mail is not shown zoomed out, and the day/night script and style
 * (webbase/read_mail_day_night.js) that the screen's DayNightJsBridge answers.
 */
class MailBodyProxy private constructor() {

    fun wrappedMailBodyForRead(body: String): String =
        "<html><head><meta charset=\"utf-8\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<link rel=\"stylesheet\" href=\"./read_mail_night.css\"><script src=\"./read_mail_day_night.js\"></script></head>" +
            "<body>$body</body></html>"

    companion object {
        private val instance = MailBodyProxy()

        @JvmStatic
        fun getInstance(): MailBodyProxy = instance
    }
}
