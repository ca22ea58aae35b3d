/*
 * Finishes the held MessageTagActivity when run, letting the close be scheduled as a Runnable.
 */
package com.sina.mail.newcore.message

class FinishActivityRunnable(val activity: MessageTagActivity) : Runnable {

    override fun run() {
        activity.finish()
    }

}
