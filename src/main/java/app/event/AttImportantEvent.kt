package app.event

/**
 * Flags or unflags a single attachment, identified by attPkey.
 */
data class AttImportantEvent(
    /**
     * true 标记重要; false 不重要
     */
    val isAddImportant: Boolean,
    val attPkey: Long
)
