package com.sina.mail.lib.texttokenizer

import android.os.IBinder
import android.util.Log

/**
 * Clears the cached binder of [connection] when the tokenizer service dies.
 */
class BinderDeathRecipient(private val connection: TextTokenizerHelper.BinderConnection): IBinder.DeathRecipient {
    override fun binderDied() {
        Log.e("TestSeg", "helper service dead")
        // With the binder cleared, the next tokenize call binds the service again.
        connection.binder = null
    }
}
