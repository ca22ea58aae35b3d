/*
 * Overridable helpers for suppressed exceptions and random sources. addSuppressed calls
 * Throwable.addSuppressed through a Method looked up once in a holder object, and does nothing
 * when none is found. createRandom returns a new PerThreadRandom.
 */
package app.util

import random.delegate.PerThreadRandom
import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableHelper {
    object SuppressedMethodHolder {
        // Throwable.addSuppressed(Throwable) looked up reflectively; null when unavailable
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.find { method ->
            method.name == "addSuppressed" &&
                    method.parameterTypes.singleOrNull() == Throwable::class.java
        }
    }
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }
    open fun createRandom(): Random = PerThreadRandom()
}
