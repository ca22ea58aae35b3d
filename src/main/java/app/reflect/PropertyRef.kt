package app.reflect

/**
 * call is narrowed to return V; lateinit and const flags are reported independently.
 */
interface PropertyRef<out V> : Callable<V> {

    /**
     * @return `true` if this property is a **lateinit property**.
     */
    public val isLateinit: Boolean

    /**
     * @return `true` if this property is a **const property**.
     */
    val isConst: Boolean

    /**
     * Calls the function with [args] as arguments and returns the result.
     */
    override fun call(vararg args: Any?): V

    /**
     * Represents a property getter and provides a mechanism to call it.
     */
    public interface PropertyRefGetter<out V> : FunctionRef<V> {

        /**
         * Calls the function with [args] as arguments and returns the result.
         */
        public override fun call(vararg args: Any?): V
    }
}
