/*
 * Lets views be told whether they are attached to a RecyclerView.
 */
package com.sina.lib.common.widget

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

interface AttachAwareView {
    fun setAttachedToRecyclerView(attached: Boolean)

    object AttachStateDispatcher {
        @JvmStatic
        fun dispatchAttachState(view: View, attach: Boolean) {
            if (view is AttachAwareView) {
                view.setAttachedToRecyclerView(attach)
            }
            if (view is ViewGroup) {
                view.children.forEach {
                    dispatchAttachState(it, attach)
                }
            }
        }
    }
}
