package app.reflect

import results.FunctionDelegate

/**
 * isSuspend and call override members inherited from Callable or FunctionDelegate, so both
 * supertypes see one value.
 */
public interface FunctionRef<out R> : Callable<R>, FunctionDelegate<R> {
    /**
     * @return `true` if this function is a **suspending function**.
     */
    public override val isSuspend: Boolean


    /**
     * @return `true` if this function is a **infix function**.
     */

    public val isInfix: Boolean

    /**
     * @return `true` if this function is a **operator function**.
     */
    public val isOperator: Boolean

    /**
     * @return `true` if this function is a **inline function**.
     */
    public val isInline: Boolean

    /**
     * @return `true` if this function is a **external function**.
     */
    public val isExternal: Boolean

    /**
     * Calls the function with [args] as arguments and returns the result.
     */
    public override fun call(vararg args: Any?): R
}
