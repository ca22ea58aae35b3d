package app.event

/**
 * Batch form of AttImportantEvent. The one flag applies to every key in attPkeyList.
 */
data class MultiAttImportantEvent(
    /**
     * true 标记重要; false 不重要
     */
    val isAddImportant: Boolean,
    val attPkeyList:List<Long>
)
