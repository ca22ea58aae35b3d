/*
 * Exposes DEFAULT_INDEX, and its initializer builds four ThreadLocal instances in a local array.
 */
package duration

object ThreadLocalHolder {
    const val DEFAULT_INDEX = 0

    init {
        val locals = arrayOfNulls<ThreadLocal<Any?>>(4)
        repeat(locals.size) {
            locals[it] = ThreadLocal<Any?>()
        }
    }

}
