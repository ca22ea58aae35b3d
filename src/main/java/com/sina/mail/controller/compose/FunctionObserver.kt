/*
 * Wraps a Kotlin function as a LiveData Observer, with equality based on the wrapped function.
 */
package com.sina.mail.controller.compose

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Any Observer exposing the same function delegate counts as equal, so an observer can be
     * removed using another wrapper around the same lambda.
     */
    override fun equals(other: Any?): Boolean {
        val otherFn = (other as? Observer<*>)?.let { it as? FunctionAdapter }?.getFunctionDelegate()
        return function == otherFn
    }

    /**
     * Matches equals, since both rely only on the wrapped function.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
