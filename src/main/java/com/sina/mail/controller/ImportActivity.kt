/*
 * Both a fresh launch and a relaunch of the running instance go through one handler. The handler
 * reduces the link to a single action string or null, passes it to the dispatcher, and then closes
 * the activity.
 */
package com.sina.mail.controller

import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.sina.mail.controller.push.PushManager2
import app.mail.net.LogicLogger

/**
 * 处理外部链接跳转启动：只处理 scheme、host、path 均匹配的 VIEW 链接，
 * 其 action 参数为 JSON，取 _acts 的第一项交给 PushManager2 分发。
 */
class ImportActivity : SMBaseActivity() {

    val logTag: String = "ImportActivity"

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    fun handleIntent(intent: Intent?) {
        val action = if (intent != null && intent.action == Intent.ACTION_VIEW) {
            try {
                val data = intent.data
                if (data != null && data.scheme == "sinamail" && data.host == "com.sina.mail" && data.path == "/open") {
                    val actionJson = data.getQueryParameter("action")
                    if (!actionJson.isNullOrEmpty()) {
                        val extra = Gson().fromJson(actionJson, ImportExtra::class.java)
                        extra.acts!![0]
                    } else {
                        null
                    }
                } else {
                    null
                }
            } catch (e: Exception) {
                LogicLogger.getInstance().logException(logTag, e)
                null
            }
        } else {
            null
        }


        // A null action is still passed on, and the dispatcher decides whether any intent comes
        // back.
        val aIntent = PushManager2.buildDispatchIntent(this, action, logTag)

        if (aIntent != null) {
            startActivity(aIntent)
        }
        // finish runs whether or not an intent was started, so this screen is not left open.
        finish()
    }

    data class ImportExtra(
        @SerializedName("_acts") val acts: List<String>?,
    )

}
