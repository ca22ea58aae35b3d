/*
 * Shows an empty-state view while the caller's checker reports no data, and hides it otherwise. An
 * adapter observer reruns the checker after changes, so register starts tracking and unregister
 * stops it.
 */
package com.sina.mail.util

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class EmptyRVAdapterIndicator(
        private val adapter: RecyclerView.Adapter<*>,
        private val icon: View,
        private val emptyDataChecker: () -> Boolean //如果为空返回true
) {

    /**
     * Looks the view up in the activity; the !! throws if no view has that id.
     */
    constructor(
            activity: Activity,
            adapter: RecyclerView.Adapter<*>,
            @IdRes iconViewId: Int,
            emptyDataChecker: () -> Boolean //如果为空返回true
    ) : this(adapter, activity.findViewById<View>(iconViewId)!!, emptyDataChecker)

    /**
     * Only full changes, inserts and removals update the icon; item changes and moves are not
     * overridden.
     */
    private val mObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            updateVisibility()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateVisibility()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateVisibility()
        }
    }

    fun register() {
        // A second registration throws IllegalStateException, which is swallowed, so register can
        // be called repeatedly.
        try {
            adapter.registerAdapterDataObserver(mObserver)
        } catch (ex: IllegalStateException) {
            //already registered
        }
        updateVisibility()
    }

    fun unregister() {
        adapter.unregisterAdapterDataObserver(mObserver)
    }

    fun updateVisibility() {
        icon.visibility = if (emptyDataChecker()) View.VISIBLE else View.GONE
    }

}
