/*
 * Tracks at most one shown dialog fragment at a time and hands out cached helper subclasses. The
 * current fragment and its tag live in the companion, so every DialogHelper instance shares them,
 * and the fragment is held only weakly. show dismisses whatever dialog is currently recorded,
 * shows the new one, and records it only if showing succeeded. dismissByTag and the find methods
 * act only when the given tag matches the recorded one, and both show and dismissByTag must run on
 * the main thread.
 */
package app.common.dialog

import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sina.lib.common.dialog.BaseDialogFragment
import java.lang.ref.WeakReference

open class DialogHelper {
    /**
     * A per-instance cache holding one helper per subclass, filled lazily by appoint.
     */
    private val helpers: MutableMap<Class<out DialogHelper>, DialogHelper> = mutableMapOf()
    fun <T : DialogHelper> appoint(clazz: Class<T>): T {
        if (javaClass != DialogHelper::class.java) {
            throw IllegalAccessException("Only DialogHelper.class's instance can access appoint(), not sub class!")
        }
        var instance = helpers[clazz]
        if (instance == null) {
            // newInstance needs an accessible no-argument constructor; later calls with the same
            // class return the cached instance.
            instance = clazz.newInstance()
            helpers[clazz] = instance
        }
        return instance as T
    }

    fun <T : DialogHelper> getHelper(clazz: Class<T>): T = appoint(clazz)

    operator fun <T : DialogHelper> get(clazz: Class<T>): T = appoint(clazz)

    fun <T : DialogHelper> appoint2(clazz: Class<T>): T = appoint(clazz)

    fun <T : DialogHelper> obtain(clazz: Class<T>): T = appoint(clazz)

    fun <T : DialogHelper> of(clazz: Class<T>): T = appoint(clazz)

    fun <T : DialogHelper> showOrGet(clazz: Class<T>): T = appoint(clazz)

    inline fun <reified T : DialogHelper> appoint(): T = appoint(T::class.java)

    inline fun <reified T : DialogHelper> getHelper(): T = appoint(T::class.java)

    private var onDismissListener: ((BaseDialogFragment) -> Unit)? = null

    companion object {
        private var fragmentRef: WeakReference<BaseDialogFragment>? = null
        private var tag: String? = null

        @JvmStatic
        fun getFragmentByTag(tag: String): BaseDialogFragment? =
            fragmentRef?.get()?.takeIf { it.fTag == tag }

        fun findDialog(tag: String): BaseDialogFragment? = getFragmentByTag(tag)
    }

    /**
     * @param tag 只有当前的tag是传入的[tag]，才可以被消除
     */
    fun dismissByTag(tag: String) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalAccessException("Only access on UI thread!")
        }
        // 消除的tag不是当前的tag，直接return
        if (tag != Companion.tag) {
            return
        }
        fragmentRef?.get()?.let {
            // The reference and tag are cleared before dismissing, so the state is reset even if
            // dismissAllowingStateLoss throws, and that exception is swallowed.
            fragmentRef?.clear()
            fragmentRef = null
            Companion.tag = null
            try {
                it.dismissAllowingStateLoss()
            } catch (e: Exception) {
            }
        }
    }

    fun dismissDialog(tag: String) = dismissByTag(tag)

    fun getDialog(tag: String): DialogFragment? = findDialog(tag)

    fun findDialog(tag: String): DialogFragment? {
        // Returns the recorded fragment only while it is still alive and its fTag equals the given
        // tag; otherwise returns null.
        return fragmentRef?.get()?.let {
            if (it.fTag == tag) {
                it
            } else {
                null
            }
        }
    }

    fun getFragmentByTag(tag: String): DialogFragment? = findDialog(tag)

    fun showDialog(dialog: BaseDialogFragment, fm: FragmentManager, tag: String) = show(dialog, fm, tag)

    fun showFragment(dialog: BaseDialogFragment, fm: FragmentManager, tag: String) = show(dialog, fm, tag)

    // 保存监听回调，便于dimiss的时候能够做一些后续操作
    fun show(dialog: BaseDialogFragment, fm: FragmentManager, tag: String) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalAccessException("Only access on UI thread!")
        }
        //复用逻辑，如果tag不一样才会走下面add的重建逻辑
        val current = fragmentRef?.get()
        // Showing the same dialog again while it is still live (added, not being removed) does nothing.
        if (current?.fTag == Companion.tag && current == dialog && current.isAdded && !current.isRemoving) {
            return
        }
        // The currently recorded dialog, whatever its tag, is dismissed first, which also clears
        // fragmentRef and the tag.
        Companion.tag?.let {
            dismissByTag(it)
        }
        try {
            fragmentRef?.get()?.let {
                if (it.dismissListener != null) {
                    it.dismissListener = null
                }
            }
            val appendDismissListener = dialog.dismissListener
            // The wrapper runs the dialog's own dismiss callback, if any, and then drops itself
            // from onDismissListener.
            onDismissListener = { fragment: BaseDialogFragment ->
                appendDismissListener?.invoke(fragment)
                onDismissListener = null
            }
            // dialog 消除的时候要去除掉当前的辅助helper和传入的dismiss回调
            dialog.dismissListener = onDismissListener
            dialog.show(fm, tag)
        } catch (e: Exception) {
            // A failed show returns before fragmentRef and the tag are set, so no dialog is
            // recorded as current.
            return
        }
        fragmentRef = WeakReference(dialog)
        Companion.tag = tag
    }
}
