/*
 * Registers the Weibo SDK with the application context, then schedules message 16 to reach the
 * request's handler ten seconds later. No server response is reported. resume first runs the
 * superclass setup, then builds a cancelable operation and hands it to the shared TaskManager
 * executor. Both the install and the scheduling happen inside that operation's run.
 */
package com.sina.mail.model.asyncTransaction.http

import android.os.Message
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.push.request.FreeMailRequest
import com.sina.mail.MailApp
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.auth.AuthInfo

class InitWeiboSdkAt(identifier: TaskKey, delegate: TaskCallback) : FreeMailRequest<Any>(identifier, delegate, 1, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // The install runs before the delayed post is scheduled. If it throws,
                    // errorHandler is called and message 16 is never posted.
                    WbSdk.install(
                        MailApp.getInstance2(),
                        AuthInfo(MailApp.getInstance2(),
                            "YOUR_WEIBO_APP_KEY",
                            "https://www.mailapp.example/",
                            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
                        )
                    );

                    // 10秒后执行
                    handler.postDelayed({
                        // Message.obtain(handler, 16, null) targets this handler with what 16 and
                        // no obj. 10 * 1000 sets the delay to 10,000 milliseconds.
                        handler.sendMessage(Message.obtain(handler, 16, null))
                    }, 10 * 1000)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        val taskManager = TaskManager.getInstance()
        taskManager.executor.execute(operation)
    }
}
