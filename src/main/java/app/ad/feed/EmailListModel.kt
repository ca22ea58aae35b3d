/*
 * Row holding a list of email strings; all instances count as one row, changed only when list
 * contents differ.
 */
package app.ad.feed

import com.sina.lib.common.adapter.ListItem

class EmailListModel(
    val emailList: List<String>,
    val position: Int = 0,
    val permanent: Boolean = true)  : ListItem{
    override fun isItemTheSame(other: Any?): Boolean {
        return other is EmailListModel
    }

    override fun isContentTheSame(other: Any?): Boolean {
        return other is EmailListModel && this.emailList == other.emailList
    }

}
