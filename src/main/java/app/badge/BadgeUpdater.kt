/*
 * Contract for writing an app icon badge count; implementations may throw.
 */
package app.badge

import android.app.Application

interface BadgeUpdater {

    @Throws(Exception::class)
    fun setCount(context: Application, count: Int)

}
