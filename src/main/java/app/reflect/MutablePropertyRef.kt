/*
 * Extends a property reference with its own getter type and a delegate lookup, and also serves as
 * a value provider.
 */
package app.reflect

import lambdas.ValueProvider

interface MutablePropertyRef<V> : PropertyRef<V>, ValueProvider<V> {
    val getter: MutablePropertyRefGetter<V>

    @SinceKotlin("1.1")
    fun getDelegate(): Any?

    interface MutablePropertyRefGetter<out V> : PropertyRef.PropertyRefGetter<V>, ValueProvider<V> {

        override fun call(vararg args: Any?): V
    }

    override fun call(vararg args: Any?): V

}
