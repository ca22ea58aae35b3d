/*
 * Tells RecyclerAttachable views whether they are currently attached inside the given
 * RecyclerView. On each child attach or detach it flags the item root directly and hands each
 * direct child to RecyclerAttachable.AttachHelper.setAttachedRecursively. The listener is added
 * only when a LifecycleOwner is found in the context chain, and it is removed on that owner's
 * ON_DESTROY.
 */
package com.sina.lib.common.widget

import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.widget.RecyclerAttachable

class RecyclerViewChildrenAttachHelper(private val recyclerView: RecyclerView) :
    RecyclerView.OnChildAttachStateChangeListener, LifecycleEventObserver {
    override fun onChildViewAttachedToWindow(view: View) {
        if (view is RecyclerAttachable) {
            (view as RecyclerAttachable).setAttachedToRecyclerView(true)
        }
        // Only direct children are passed on here; the item root itself is handled above.
        if (view is ViewGroup) {
            view.children.forEach { child ->
                RecyclerAttachable.AttachHelper.setAttachedRecursively(child, true)
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view is RecyclerAttachable) {
            (view as RecyclerAttachable).setAttachedToRecyclerView(false)
        }
        if (view is ViewGroup) {
            view.children.forEach { child ->
                RecyclerAttachable.AttachHelper.setAttachedRecursively(child, false)
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is acted on; every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            recyclerView.removeOnChildAttachStateChangeListener(this)
        }
    }

    init {
        var context = recyclerView.context
        // Unwraps wrapping contexts until a LifecycleOwner is found. When none is found, nothing
        // is registered here, so no attach flags are updated.
        while (context !is LifecycleOwner && context is ContextWrapper) {
            context = context.baseContext
        }
        val lifecycleOwner: LifecycleOwner? = context as? LifecycleOwner
        lifecycleOwner?.lifecycle?.let {
            it.addObserver(this)
            recyclerView.addOnChildAttachStateChangeListener(this)
        }
    }
}
