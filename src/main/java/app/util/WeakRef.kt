/*
 * Holds a value weakly, so get returns null once it is garbage collected.
 */
package app.util

import java.lang.ref.WeakReference

class WeakRef<T>(t: T) {
    private val reference: WeakReference<T> = WeakReference<T>(t)

    fun get(): T? {
        return reference.get()
    }
}
