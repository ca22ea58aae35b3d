package com.sina.lib.common.widget

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.widget.RecyclerAttachable

/**
 * Forwards attach and detach of RecyclerView children to every RecyclerAttachable in their
 * subtree.
 */
class RecyclerViewChildrenAttachHelper(private val recyclerView: RecyclerView) :
    RecyclerView.OnChildAttachStateChangeListener, LifecycleEventObserver {
    override fun onChildViewAttachedToWindow(view: View) {
        if (view is RecyclerAttachable) {
            (view as RecyclerAttachable).setAttachedToRecyclerView(true)
        }
        // The item root is handled above; only its children go through setAttachedRecursively.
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

    /**
     * Removing the listener on destroy stops the RecyclerView from calling this helper after its
     * owner is gone.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            recyclerView.removeOnChildAttachStateChangeListener(this)
        }
    }

    init {
        var context = recyclerView.context
        // Registers only when the context is itself a LifecycleOwner. A wrapping context registers
        // nothing here, so no attach flags are updated.
        val lifecycleOwner: LifecycleOwner? = context as? LifecycleOwner
        lifecycleOwner?.lifecycle?.let {
            it.addObserver(this)
            recyclerView.addOnChildAttachStateChangeListener(this)
        }
    }
}
