/*
 * Holds one newly created Bundle and labels it in toString.
 */
package app.common

import android.os.Bundle

/**
 * 一次性的bundle
 */
class OneShotBundle() {
    val bundle: Bundle = Bundle()

    override fun toString(): String {
        return "OneShotBundle:" + bundle.toString()
    }
}
