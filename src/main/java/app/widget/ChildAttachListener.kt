/*
 * Declares one callback receiving a child view and an integer index.
 */
package app.widget

import android.view.View

interface ChildAttachListener {
    fun onChildViewChanged(child: View, bindingIndex: Int)
}
