/*
 * Holds string values meant to be read once: consume returns a key's value and removes it, so
 * consuming the same key again returns an empty string.
 */
package com.sina.lib.common

import android.os.Bundle

/**
 * 记录每传递一次就从自身参数内删除的、临时性的 Bundle
 **/
class OneShotBundle {

    @JvmField
    val bundle = Bundle()

    /**
     * Calling has before consume tells a missing key apart from a stored empty string.
     */
    fun has(key: String?) = bundle.containsKey(key)

    fun consume(key: String?): String? {
        val ret = bundle.getString(key, "")
        bundle.remove(key)
        return ret
    }

    override fun toString(): String {
        return "OneShotBundle:$bundle"
    }
}
