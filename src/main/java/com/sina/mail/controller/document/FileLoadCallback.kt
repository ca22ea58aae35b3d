/*
 * Relays text-reader load results to TxtViewerActivity. Failures are posted to the UI thread.
 * Success hides the loader and then calls onFileLoaded. Both steps after the loader are skipped
 * once the activity is destroyed.
 */
package com.sina.mail.controller.document

import com.bifan.txtreaderlib.bean.TxtMsg
import com.bifan.txtreaderlib.interfaces.ILoadListener

class FileLoadCallback(private val activity: TxtViewerActivity) : ILoadListener {
    override fun onFail(txtMsg: TxtMsg) {
        if(activity.hasExisted)return
        activity.runOnUiThread(ActivityActionRunnable(activity, txtMsg, 0))
    }

    override fun onMessage(s: String) {

    }

    override fun onSuccess() {
        activity.dismissLoading()
        if(activity.hasExisted)return
        activity.onFileLoaded()

    }
}
