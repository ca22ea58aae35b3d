/*
 * A list row carrying a list of addresses at a fixed position. Only the address list decides
 * content equality; permanence is passed through unchanged.
 */
package app.maillist.item

class EmailListModel(val emails: List<String>, override val position: Int, val permanent: Boolean) : PermanentListItem {

    override fun isContentTheSame(other: Any?): Boolean {
        return other is EmailListModel && emails == other.emails
    }

    override fun isItemTheSame(other: Any?): Boolean {
        return other is EmailListModel
    }

    override val isPermanent: Boolean
        get() = permanent
}
