/*
 * Caches one SignInShower per helper, created by reflection on first request, and lets UI-thread
 * code dismiss the tracked dialog by tag. The companion's dialogRef and dialogTag delegate to
 * DialogHelper's companion properties, so this state is shared with DialogHelper.
 */
package com.sina.mail.controller.taskcenter.helper

import android.os.Looper
import app.taskcenter.dialog.DialogHelper
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.controller.taskcenter.helper.SignInDialog.SignInShower
import java.lang.ref.WeakReference

open class SignInDialogHelper{
    val helpers: MutableMap<Class<*>, DialogHelper> = LinkedHashMap()

    var callback: ((BaseDialogFragment) -> Unit)? = null

    fun appoint2(): DialogHelper {
        // Exact class comparison, so any subclass instance throws here.
        if (this.javaClass != SignInDialogHelper::class.java)
            throw IllegalAccessException("Only SignInDialogHelper.class's instance can access appoint(), not sub class!")
        if (helpers[SignInShower::class.java] != null)
            return helpers[SignInShower::class.java]!!
        val helper = SignInShower::class.java.newInstance()
        helpers[SignInShower::class.java] = helper
        return helper
    }

    companion object {
        // The dialog and tag that SignInShower records when it shows one (DialogHelper's).
        private var dialogRef: WeakReference<BaseDialogFragment>? by DialogHelper.Companion::dialogRef
        var dialogTag: String? by DialogHelper.Companion::dialogTag


        fun dismissDialog(tag: String) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalAccessException("Only access on UI thread!")
            }
            // On a tag mismatch the current dialog stays open.
            if (dialogTag != tag)
                return
            dialogRef?.let {
                // If the dialog has already been collected, the reference and tag are not reset.
                it.get()?.run {
                    // State is cleared before dismissing, so the shared tag no longer points at
                    // this dialog.
                    dialogRef?.clear()
                    dialogRef = null
                    dialogTag = null
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
