/*
 * Creates a Handler tied to the looper of the calling thread.
 */
package com.sina.mail.controller.attachment

import android.os.Handler

private object MainHandlerFactory : kotlin.jvm.functions.Function0<Handler> {
    override operator fun invoke(): Handler = Handler()
}
