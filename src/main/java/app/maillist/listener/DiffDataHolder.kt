/*
 * Builds the list an adapter shows from the main data, an optional header and positioned
 * insertions, and diffs it through AsyncListDiffer. setMainData stores the data and rebuilds at
 * once. Changes to headerPair, insertItems, anchorPosition or useInsertions take effect only at
 * the next rebuildList call. getItem and getItemCount read the differ's current list, which can
 * lag behind currentItems until a diff completes.
 */
package app.maillist.listener

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.TreeMap

class DiffDataHolder<MT: Any, ST: Any>(
    diffCallback: DiffUtil.ItemCallback<Any>,
    adapter: RecyclerView.Adapter<*>
)  {

    /**
     * The cast is unchecked, so a header or inserted item of type ST comes back under MT without
     * an error at this point.
     */
    @Suppress("UNCHECKED_CAST")
    fun getItem(position: Int): MT? = differ.currentList[position] as MT?

    fun getItemCount(): Int = differ.currentList.size

    val differ = AsyncListDiffer<Any>(adapter, diffCallback)

    var headerPair: Pair<ST, Boolean>? = null

    private var mainData: List<MT> = emptyList()

    /**
     * 主列表变化后重新构建列表
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun rebuildList(copyNewItems: Boolean = true, callback: Runnable? = null) {
        // With copyNewItems false, the previous currentItems list is cleared and refilled in place
        // when it is mutable; otherwise a new ArrayList is used.
        var newItems = if (copyNewItems) null else (currentItems as? MutableList<Any>)?.apply { clear() }
        if (newItems == null) newItems = arrayListOf()
        val originItems = mainData
        if (useInsertions) {
            var offset = 0
            val originItemsSize = originItems.size
            val (headerItem, alwaysShowHeader) = headerPair ?: (null to null)
            // The header is added when alwaysShowHeader is true or the main data is non-empty;
            // offset counts the items now placed ahead of the main data.
            if (headerItem != null && (alwaysShowHeader == true || originItemsSize > 0)) {
                newItems.add(headerItem)
                offset++
            }
            newItems.addAll(originItems)

            val pos = anchorPosition
            // Keys are positions in the main data and come in ascending order. With a header and
            // five main items, inserts at 0 and 3 give [H, I0, m0, m1, m2, I3, m3, m4].
            for ((p, item) in insertItems) {
                if (originItemsSize > p) {
                    newItems.add(p + offset, item)
                    offset++
                } else if (pos >= 0) { // 在锚定模式下, 处理列表中没有的插入项
                    if (pos == p) {
                        newItems.add(item)
                        break
                    }
                } else {
                    break
                }
            }
        } else {
            newItems.addAll(originItems)
        }
        currentItems = newItems
        differ.submitList(newItems, callback)
    }

    var currentItems: List<Any>? = null

    @JvmOverloads
    fun setMainData(
        mainData: List<MT>,
        copyNewItems: Boolean = true,
        callback: Runnable? = null
    ) {
        this.mainData = mainData
        rebuildList(copyNewItems, callback)
    }

    val insertItems = TreeMap<Int, ST>()

    /**
     * A negative value means no anchor, so insertions beyond the main data are dropped.
     */
    var anchorPosition: Int = -1

    /**
     * When false, the built list is only the main data, with no header or insertions.
     */
    var useInsertions: Boolean = true
}
