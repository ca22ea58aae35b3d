package imap

/**
 * The UID SEARCH command line for the messages with sequence numbers min to max.
 */
object IdRangeFormatter {
    fun format(min: String, max: String): String = "UID SEARCH $min:$max"
}
