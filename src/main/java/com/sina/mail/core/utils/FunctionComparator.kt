/*
 * Adapts a two-argument lambda into a java.util.Comparator by delegating compare.
 */
package com.sina.mail.core.utils

import java.util.Comparator

class FunctionComparator<T>(private val function: (T, T) -> Int) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = function.invoke(o1, o2)
}
