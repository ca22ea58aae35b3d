/*
 * Keeps a Callback only through a weak reference, so the holder does not keep it alive.
 */
package app.compose.listeners

import java.lang.ref.WeakReference

class CallbackHolder(callback: Callback) {

    interface Callback

    private val weakRef: WeakReference<Callback> = WeakReference(callback)
}
