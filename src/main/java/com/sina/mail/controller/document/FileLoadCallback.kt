package com.sina.mail.controller.document

import com.bifan.txtreaderlib.bean.TxtMsg

/**
 * Load callbacks that arrive after onDestroy are dropped.
 */
class FileLoadCallback(private val activity: TxtViewerActivity) : e2.d_2{
    override fun a(txtMsg: TxtMsg) {
        if(activity.hasExisted)return
        activity.runOnUiThread(TxtMsgRunnable(activity, txtMsg, 0))
    }

    override fun b(s: String?) {

    }

    override fun onSuccess() {
        // The loading indicator is dismissed before the destroy check, so it closes even if the
        // activity is gone.
        activity.dismissLoading()
        if(activity.hasExisted)return
        activity.onFileLoaded()

    }
}
