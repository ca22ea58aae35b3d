/*
 * Keyed progress as current and total counts; EMPTY has both zero.
 */
package app.paging.state

data class Progress(
    @JvmField val key: Any,
    @JvmField val current: Long,
    @JvmField val total: Long,
) {
    companion object {
        val EMPTY = Progress(Any(), 0, 0)
    }
}
