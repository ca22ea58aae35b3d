/*
 * Keeps at most one BaseDialogFragment on screen at a time, tracked by a weak reference and a tag
 * in the companion object, so every helper instance shares them. showFragment dismisses whatever
 * is current, wraps the new fragment's dismiss callback so that closing it clears the shared
 * record, shows it and then records it. dismissByTag and getFragmentByTag read the same record by
 * tag. Showing and dismissing must run on the main thread, or they throw IllegalAccessException.
 */
package com.sina.lib.common.dialog

import android.os.Looper
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference

open class DialogHelper {

    companion object {
        //标识当前持有的dialog
        internal var currentFragmentRef: WeakReference<BaseDialogFragment>? = null
        internal var currentTag: String? = null

        fun dismissByTag(tag: String) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalAccessException("Only access on UI thread!")
            }

            if (tag == currentTag) {
                currentFragmentRef?.let {
                    currentFragmentRef?.get()?.let { f ->
                        currentFragmentRef?.clear()
                        // Clearing the record before the dismiss call means the wrapped listener
                        // later finds no current fragment to match, so it only forwards to the
                        // original callback.
                        currentFragmentRef = null
                        currentTag = null
                        try {
                            f.dismissAllowingStateLoss()
                        } catch (e: Exception) {
                        }
                    }
                }
            }

        }

        fun getFragmentByTag(tag: String): BaseDialogFragment? {
            val dialogFragment = currentFragmentRef?.get()

            if (dialogFragment?.fTag == tag) {
                return dialogFragment
            }

            return null
        }
    }

    private var dismissListener: ((BaseDialogFragment) -> Unit)? = null

    private val helperCache = mutableMapOf<Class<*>, DialogHelper>()


    /**
     * Only the base class may hand out helpers; each subclass is built once by reflection through
     * its no-argument constructor and cached in this instance's map.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : DialogHelper> getHelper(c: Class<T>): T {
        if (javaClass != DialogHelper::class.java) {
            throw IllegalAccessException("Only DialogHelper.class's instance can access appoint(), not sub class!")
        }

        var h: T? = helperCache[c] as? T

        if (null == h) {
            h = c.newInstance()
            helperCache[c] = h
        }

        return h
    }


    /**
     * 针对未初始化的fragment，由helper接管其生命周期
     *
     * 以同[tag]的dismiss为关闭标记，若fragment同tag的已在显示状态不会重复显示;
     */
    fun showFragment(fragment: BaseDialogFragment, manager: FragmentManager, tag: String) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalAccessException("Only access on UI thread!")
        }

        val currentFragment = currentFragmentRef?.get()

        // The same tag and the same live instance that is not being removed means it is already
        // showing, so nothing happens.
        if (currentTag == tag
                && currentFragment == fragment
                && !currentFragment?.isRemoving!!) {
            return
        }

        currentTag?.let { dismissByTag(it) }

        try {
            currentFragmentRef?.get()?.dismissListener = null

            fragment.dismissListener = fragment.dismissListener.wrapOnDismissListener()
            dismissListener = fragment.dismissListener
            // If show throws, the exception is swallowed and the shared record is not updated.
            fragment.show(manager, tag)
            currentFragmentRef = WeakReference(fragment)
            currentTag = tag
        } catch (e: Exception) {
        }
    }

    /**
     * 包装原dismiss回调，关闭时释放当前持有的dialog
     */
    private fun ((BaseDialogFragment) -> Unit)?.wrapOnDismissListener(): (BaseDialogFragment) -> Unit {
        val origin = this
        // The record is cleared only if the closing fragment is still the current one, so a late
        // dismiss of an older dialog keeps a newer dialog's record.
        return { f ->
            if (currentFragmentRef?.get() == f) {
                currentFragmentRef?.clear()
                currentFragmentRef = null
                currentTag = null
            }
            origin?.invoke(f)
        }
    }

}
