package app.paging.state

data class Progress(
    val key: Any,
    val current: Long,
    val total: Long,
) {
    companion object {
        /**
         * A fresh Any() key, so only a Progress sharing it can equal EMPTY.
         */
        val EMPTY = Progress(Any(), 0, 0)
    }
}
