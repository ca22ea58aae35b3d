/*
 * Routes progress, tip and toast helpers to the host activity when it is an SMBaseActivity. With
 * any other host, progress, tips and the dialog manager do nothing or return null, and messages
 * fall back to a short plain Toast. Every helper calls requireActivity(), so it must only run
 * while the fragment is attached.
 */
package com.sina.mail.controller.setting.shutdown

import android.widget.Toast
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.LottieProgressDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.model.dvo.SMException

abstract class BaseShutdownFragment : BaseFragment() {
    fun showProgress(
        tag: String = "defaultProgress",
        show: Boolean? = null,
        message: String? = null,
        cb: ((LottieProgressDialog?) -> Unit)? = null
    ) {
        (requireActivity() as? SMBaseActivity)?.updateProgressResult(tag, show, message, cb)
    }

    /**
     * Falls back to the generic load-failure string when either the exception or its message is
     * null.
     */
    fun getErrorMessage(e: SMException?): String {
        return e?.message ?: getString(R.string.data_load_fail)
    }


    fun getDialogManager() = with(requireActivity()) {
        (this as? SMBaseActivity)?.dialogManager
    }

    fun showTips(show: Boolean = true, tips: String = "") {
        (requireActivity() as? SMBaseActivity)?.let {
            it.showProgressDialogDefault(show, tips)
        }
    }

    fun showMessage(msg:String) {
        if(requireActivity() is SMBaseActivity) {
            (requireActivity() as SMBaseActivity).showToast(msg)
        }else {
            Toast.makeText(requireContext(),msg,Toast.LENGTH_SHORT).show()
        }
    }
}
