/*
 * Fragment base that needs a BaseActivity host, checked in onAttach. It forwards progress,
 * loading, toast and dialog calls to that host, so they share the activity's tagged dialogs. It
 * keeps its own navigation lock, separate from the activity's: startActivityWithLock takes it with
 * compareAndSet, and onResume, onActivityResult or a failed start releases it.
 */
package com.sina.lib.common

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sina.lib.common.dialog.LottieProgressDialog
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseFragment : Fragment() {

    companion object {
        /**
         * Marks a start without a result, so request code 0 can't be used for a result here,
         * unlike BaseActivity, where null marks no result.
         */
        const val NO_REQUEST_CODE = 0
    }

    private val navigationLock = AtomicBoolean(false)

    /**
     * Once attached, the cast holds because onAttach rejects other hosts; before attach,
     * requireActivity throws.
     */
    fun requireBaseActivity() = requireActivity() as BaseActivity

    fun showLottieProgress(cancelable: Boolean, tips: String = "",
        tag: String = BaseActivity.FTAG_DEFAULT_PROGRESS
    ) = requireBaseActivity().showLottieProgress(tips, cancelable = cancelable, tag = tag)

    fun updateProgressResult(
        tag: String = BaseActivity.FTAG_DEFAULT_PROGRESS,
        result: Boolean? = null, resultTips: String? = null,
        onResult: ((LottieProgressDialog?) -> Unit)? = null
    ) = requireBaseActivity().updateProgressResult(tag, result, resultTips, onResult)


    fun showToast(s: String?) = requireBaseActivity().showToast(s)

    // The host activity's dialogs and progress, under the names the screens call.
    val dialogHelper get() = requireBaseActivity().dialogHelper

    fun showLoading(
        cancelable: Boolean = false, message: String? = null,
        tag: String = BaseActivity.FTAG_DEFAULT_PROGRESS, messageResId: Int = 0,
    ) = requireBaseActivity().showLoading(cancelable, message, tag, messageResId)

    fun dismissLoading(
        tag: String? = BaseActivity.FTAG_DEFAULT_PROGRESS, success: Boolean? = null,
        message: String? = null, onResult: ((LottieProgressDialog?) -> Unit)? = null,
    ) = requireBaseActivity().dismissLoading(tag, success, message, onResult)

    fun showProgressDialog(cancelable: Boolean = false, message: String? = null) =
        requireBaseActivity().showProgressDialogDefault(cancelable, message)

    /**
     * requestCode comes first with a default, so Kotlin callers pass intent by name to leave it
     * out.
     */
    fun startActivityWithLock(requestCode: Int = NO_REQUEST_CODE, intent: Intent) {
        // compareAndSet tests and takes the lock in one step, so only the first of repeated calls
        // starts a screen; later calls return silently until the lock is released.
        if (navigationLock.compareAndSet(false, true)) {
            try {
                if (NO_REQUEST_CODE == requestCode) {
                    startActivity(intent)
                } else {
                    startActivityForResult(intent, requestCode)
                }
            } catch (e: Exception) {
                showToast("启动失败")
                navigationLock.set(false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        navigationLock.set(false)
    }

    override fun onResume() {
        super.onResume()
        navigationLock.set(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time guarantees the cast in requireBaseActivity for the rest of the
        // fragment's life.
        if (context !is BaseActivity) {
            throw IllegalStateException("need BaseActivity")
        }
    }

}
