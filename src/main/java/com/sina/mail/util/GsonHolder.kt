/*
 * Holds one shared Gson instance as a static field for Java callers.
 */
package com.sina.mail.util

import com.google.gson.Gson
import kotlin.jvm.JvmField

object GsonHolder {
    @JvmField
    val gson: Gson = Gson()
}
