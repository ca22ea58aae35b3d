/*
 * Binds the tokenizer service on demand, caches its binder in a shared BinderConnection, and sends
 * text to it for word segmentation. initialize must run first so binding has a context. tokenize
 * suspends until a cached binder is found or a fresh binding completes, then does the work on the
 * IO dispatcher. syncTokenize only uses an already connected, initialized binder and never binds.
 * Both hand off to doTokenize, which splits large text into chunks and turns a null result plus
 * the service's out-of-memory flag into TTOomException.
 */
package com.sina.mail.lib.texttokenizer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * A helper that binds [TextTokenizerService] and tokenizes text through it
 */
object TextTokenizerHelper {

    var appContext: Context? = null
    var binderConnection: BinderConnection? = null

    fun initialize(context: Context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // an Activity.
        appContext = context.applicationContext
    }

    /**
     * @throws IllegalStateException if [initialize] is not invoked first
     *
     * @throws TTBinderNullException if the service returns no binder
     *
     * @throws TTInitErrorException if connecting to the service occurs an error
     *
     * @throws TTOomException if the service ran out of memory
     */
    @Throws(TextTokenizerException::class)
    suspend fun tokenize(text: String, mode: Int, trim: Boolean): List<String>{
        if (text.isEmpty()) return emptyList()

        Log.d("TestSeg", "helper start suspend tokenize")

        val binder = suspendCancellableCoroutine<ITextTokenizerBinder> {
            val conn = binderConnection

            // A cached binder is reused directly; it is cleared when the service disconnects or
            // dies, which forces a rebind here.
            val b = conn?.binder
            if (b != null) {
                if (it.isActive){
                    it.resume(b)
                }
            } else {
                val connection = BinderConnection(
                    onConnected = { binder ->
                        // A caller still waiting on the replaced connection is answered by this one.
                        conn?.onConnected?.invoke(binder)
                        if (it.isActive){
                            if (binder != null) {
                                it.resume(binder)
                                Log.d("TestSeg", "helper binder ready")
                            } else {
                                it.resumeWithException(TTBinderNullException())
                            }
                        }
                    },
                    onConnectionError = { e ->
                        conn?.onConnectionError?.invoke(e)
                        if (it.isActive){
                            it.resumeWithException(TTInitErrorException(cause = e))
                        }
                    }
                )
                // The old connection is released before it is replaced, so only the new one stays
                // registered with the service.
                conn?.let { old ->
                    try {
                        appContext?.unbindService(old)
                    } catch (e: IllegalArgumentException) {
                        // The previous connection was never bound.
                    }
                }
                // This is replaced even when appContext is null, so a later call finds this
                // connection and forwards to its callbacks.
                binderConnection = connection

                val ctx = appContext
                if (ctx == null) {
                    if (it.isActive) {
                        it.resumeWithException(IllegalStateException("Invoke initialize() first"))
                    }
                } else {
                    val intent = Intent(ctx, TextTokenizerService::class.java)
                    // The answer arrives later in BinderConnection.onServiceConnected, which
                    // resumes the coroutine through onConnected.
                    ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                }
            }
        }

        // Binder calls block, so they run on the IO dispatcher rather than on the caller's thread.
        return withContext(Dispatchers.IO) {
            doTokenize(binder, text, mode, trim)
        }
    }

    private fun doTokenize(binder: ITextTokenizerBinder, text: String, mode: Int, isRemove: Boolean): List<String> {
        Log.d("TestSeg", "helper start doTokenize")

        val textBytes = text.toByteArray(Charsets.UTF_8)

        // Split texts larger than 204800 bytes into chunks of about equal length
        var chuckedSize = -1
        if (textBytes.isNotEmpty()) {
            // Example: 300000 bytes gives ceil(1.46) = 2 pieces, so a 100000-character text is cut
            // into chunks of 50000 characters. At 204800 bytes or fewer the count is 1 and the
            // text is sent whole. Chunks are cut by character count, so a chunk's byte size only
            // roughly tracks the limit.
            val again = ceil(textBytes.size / 204800f).toInt()
            if (again != 1) {
                 chuckedSize = ceil(text.length / again.toFloat()).toInt()
            }
        }

        val result: List<String>?
        if (chuckedSize > 0) {
            Log.d("TestSeg", "sub invoke chuckedSize:$chuckedSize")

            val msgList = ArrayList<String>()
            val subTexts = text.chunked(chuckedSize)

            result = msgList.apply {
                subTexts.forEach {

                    val subText = it
                    val textbytes = subText.toByteArray(Charsets.UTF_8)
                    Log.d("TestSeg", "sub invoke textbytes:${textbytes.size}")
                    val ret = binder.tokenize(subText, mode, isRemove)

                    // A null result counts as out of memory only when the service's flag confirms
                    // it.
                    if (ret == null && binder.isOom()) {
                        throw TTOomException()
                    }
                    addAll(ret)
                }
            }
        } else {
            result = binder.tokenize(text, mode, isRemove)
            if (result == null && binder.isOom()) {
                throw TTOomException()
            }
        }

        Log.d("TestSeg", "helper end doTokenize")
        // A null result without the out-of-memory flag, as the service returns for empty input,
        // becomes an empty list.
        return result ?: emptyList()
    }

    /**
     * @return null if the service is not connected or the segmenter is not inited
     *
     * @throws TTOomException if the service ran out of memory
     */

    fun syncTokenize(
        text: String
    ): List<String>?{
        val binder = binderConnection?.binder

        // Never binds or waits, so it needs no coroutine; a missing binder or uninitialized
        // segmenter yields null.
        if (binder == null || !binder.isInit){
            return null
        }

        if (text.isEmpty()) return emptyList()

        Log.d("TestSeg", "helper start syncTokenize")

        return doTokenize(binder, text, 1, true)
    }

    class BinderConnection(
        val onConnected: ((ITextTokenizerBinder?) -> Unit)?,
        val onConnectionError: ((Throwable) -> Unit)?
    ): ServiceConnection {

        /**
         * Linked to the service binder so that the service's death clears binder just as a
         * disconnect does.
         */
        val deathRecipient = BinderDeathRecipient(this)

        var binder: ITextTokenizerBinder? = null

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            try {
                binder = ITextTokenizerBinder.Stub.asInterface(service)
                service?.linkToDeath(deathRecipient, 0)
            } catch (e: Throwable) {
                // A failure here is reported through onConnectionError, and onConnected still runs
                // afterwards with whatever binder was set; the isActive checks let only the first
                // of these answer the waiting coroutine.
                onConnectionError?.invoke(e)
            }
            onConnected?.invoke(binder)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            binder = null
        }

    }
}
