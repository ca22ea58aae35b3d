/*
 * Compares a local list with a new list by string key in one pass. Left items go into a key map. A
 * right item whose key is missing counts as added. A right item that matches is checked with
 * isModified and its key is taken out of the map. Whatever is left in the map was removed.
 * diffAndDispatch applies the results at once through insertLocal, updateLocal and deleteLocal,
 * while diffLists collects them into a DiffResult.
 */
package com.sina.mail.core.utils

import com.sina.mail.jmcore.JMAccount

import java.util.ArrayList
import java.util.HashMap

/**
 * 两个列表做 Diff，一次遍历后直接通过 [callback] 分发结果：
 * - onAdded：右侧有、本地无的元素
 * - onRemoved：本地有、右侧无的元素
 * - onChanged：主键相同且内容有变化的元素，参数依次为本地旧值、右侧新值
 */
fun diffAndDispatch(
    leftList: List<Any>,
    rightList: ArrayList<out Any>,
    callback: JMAccount.FolderDiffCallback
) {
    val existingMap = HashMap<String, Pair<Int, Any>>()
    for (i in leftList.indices) {
        val left = leftList[i]
        // When left keys repeat, only the last item is kept, so earlier duplicates are neither
        // compared nor deleted.
        existingMap[callback.getLeftKey(left)] = Pair(i, left)
    }

    for (right in rightList) {
        val key = callback.getRightKey(right)
        val pair = existingMap[key]
        if (pair == null) {
            // 仅存在于 right 中，新增
            callback.insertLocal(right)
        } else {
            if (callback.isModified(pair.second, right)) {
                // 内容有变化，更新
                callback.updateLocal(pair.second, right)
            }
            // Removing matched keys leaves only unmatched left items for the delete pass. A second
            // right item with the same key then counts as added.
            existingMap.remove(key)
        }
    }
    // Deletes run in HashMap iteration order, not in leftList order.
    for ((_, pair) in existingMap) {
        // 未被 right 命中，删除
        callback.deleteLocal(pair.second)
    }
}

/**
 * 两个列表做三路合一 Diff，一次遍历返回新增/删除/变化三路结果。
 * - added：右侧有、本地无的元素
 * - removed：本地有、右侧无的元素
 * - changed：主键相同但内容有变化，Pair.first 为本地旧值，Pair.second 为右侧新值
 * 三路结果中没有元素的一路为 null。
 */
fun <L : Any, R> diffLists(
    leftList: List<L>,
    rightList: List<R>,
    callback: DiffCallback<L, R>
): DiffResult<L, R> {
    val existingMap = HashMap<String, Pair<Int, L>>()
    for (i in leftList.indices) {
        val left = leftList[i]
        existingMap[callback.getLeftKey(left)] = Pair(i, left)
    }
    // The lists are created lazily, so an empty category stays null; for example, identical lists
    // give DiffResult(null, null, null).
    var added: ArrayList<R>? = null
    var changed: ArrayList<Pair<L, R>>? = null
    var removed: ArrayList<L>? = null

    for (right in rightList) {
        val key = callback.getRightKey(right)
        val pair = existingMap[key]
        if (pair == null) {
            // 仅存在于 right 中，新增
            if (added == null) added = ArrayList()
            added.add(right)
        } else {
            if (callback.isModified(pair.second, right)) {
                // 内容有变化，更新
                if (changed == null) changed = ArrayList()
                changed.add(pair.second to right)
            }
            existingMap.remove(key)
        }
    }
    for ((_, pair) in existingMap) {
        // 未被 right 命中，删除
        if (removed == null) removed = ArrayList()
        removed.add(pair.second)
    }
    return DiffResult(added, removed, changed)
}
