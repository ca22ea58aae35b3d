/*
 * Runs the Jieba segmenter behind an AIDL binder: onCreate starts segmenter initialization on a
 * background coroutine, and the binder's calls segment text directly. An out-of-memory error
 * during init or segmentation sets a flag in the companion object, which outlives any one service
 * instance. After that, onCreate skips initialization, tokenize returns null and isOom reports
 * true.
 */
package com.sina.mail.lib.texttokenizer

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log
import calrelio.com.jieba_android.JiebaHelper
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TextTokenizerService : Service() {

    companion object {
        private var outOfMemory: Boolean = false
    }

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("TextTokenizerService"))

    private val binder = object : ITextTokenizerBinder.Stub() {

        override fun tokenize(input: String?, mode: Int, trim: Boolean): ArrayList<String>? {
            // Empty input yields null, and a single character is returned as is without calling
            // the segmenter.
            return if (input.isNullOrEmpty()) null
            else if (input.length == 1) arrayListOf(input)
            else if (outOfMemory) null
            else try {
                JiebaHelper.segment(input, mode, trim)
            } catch (err: OutOfMemoryError){
                outOfMemory = true
                null
            }
        }

        override fun isInit(): Boolean {
            // tokenize does not check this, so syncTokenize in the helper tests it before use.
            return JiebaHelper.segmenter != null
        }

        override fun isOom(): Boolean {
            return outOfMemory
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        Log.e("TestSeg", "TextTokenizerService onBind")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Log.e("TestSeg", "TextTokenizerService onCreate")
        //注意！！！Context一定要传，不然初始化jieba分词会失败！！！
        JiebaHelper.appContext = application
        if (outOfMemory) return
        scope.launch {
            try {
                JiebaHelper.initSegmenter()
            } catch (err: OutOfMemoryError){
                outOfMemory = true
            }
        }

    }
}
