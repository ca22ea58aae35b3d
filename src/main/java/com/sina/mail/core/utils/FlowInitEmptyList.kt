/*
 * Shared ArrayList of element type Nothing, created with zero capacity, that stays empty because
 * every add and set overload throws.
 */
package com.sina.mail.core.utils

/**
 * Empty list singleton; adding or setting elements throws [UnsupportedOperationException].
 */
object FlowInitEmptyList : ArrayList<Nothing>(0) {
    /**
     * Nothing has no values, so these bodies run only when a caller gets around Kotlin's type
     * checks.
     */
    override fun set(index: Int, element: Nothing): Nothing {
        throw UnsupportedOperationException()
    }

    override fun add(element: Nothing): Boolean {
        throw UnsupportedOperationException()
    }

    override fun add(index: Int, element: Nothing) {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<Nothing>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(index: Int, elements: Collection<Nothing>): Boolean {
        throw UnsupportedOperationException()
    }
}
