/*
 * Lets views be told whether they sit in a RecyclerView, and the helper pushes that flag through a
 * whole view tree.
 */
package app.widget

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

interface RecyclerAttachable {
    fun setAttachedToRecyclerView(attached: Boolean)
    object AttachHelper {
        // Visits depth-first, each view before its children, so every RecyclerAttachable in the
        // subtree gets the same flag.
        fun setAttachedRecursively(view: View, attached: Boolean) {
            if (view is RecyclerAttachable) {
                view.setAttachedToRecyclerView(attached)
            }
            if (view is ViewGroup) {
                view.children.forEach { child ->
                    setAttachedRecursively(child, attached)
                }
            }
        }
    }
    companion object {
        const val initialIndex = 0
    }
}
