/*
 * Keeps a per-instance cache of helper objects keyed by class, created through reflection on first
 * request. The dialog reference and tag live in the companion object, so every helper instance
 * shares a single tracked dialog. `dismissDialog` dismisses that dialog only on the main thread
 * and only when the given tag matches.
 */
package app.taskcenter.dialog

import android.os.Looper
import com.sina.lib.common.dialog.BaseDialogFragment
import java.lang.ref.WeakReference

open class DialogHelper {
    private val helpers = mutableMapOf<Class<out DialogHelper>, DialogHelper>()
    var callback: ((dialog: BaseDialogFragment) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : DialogHelper> getHelper(clazz: Class<T>): T {
        if (this::class.java != DialogHelper::class.java) {
            throw IllegalAccessException("Only SignInDialogHelper.class's instance can access appoint(), not sub class!")
        }

        // Reuses the cached instance. Otherwise it calls the class's no-arg constructor, which
        // throws if none is accessible.
        return helpers[clazz] as? T ?: clazz.newInstance().also { helpers[clazz] = it }
    }

    fun dismissDialog(tag: String) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalAccessException("Only access on UI thread!")
        }

        // Also returns when no tag is tracked, since a non-null tag never equals null.
        if (tag != dialogTag) {
            return
        }

        // If the weak reference was already cleared, nothing is reset and the tag stays set.
        dialogRef?.get()?.let { target ->
            dialogRef?.clear()
            dialogRef = null

            dialogTag = null
            // The state is cleared before dismissing. The state-loss variant allows dismissal
            // after the host has saved its state.
            target.dismissAllowingStateLoss()
        }
    }

    companion object {
        var dialogRef: WeakReference<BaseDialogFragment>? = null
        var dialogTag: String? = null
    }
}
