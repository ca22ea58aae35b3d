/*
 * Predicate that matches DownloadIngContentNode rows and records the GDBodyPart of each match in
 * the caller's deleteList.
 */
package com.sina.mail.controller.transfer.download

import app.download.model.DownloadIngContentNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.mail.model.dao.GDBodyPart

class DownloadingNodeCollector(
    private val deleteList: MutableList<GDBodyPart>
) : Function1<BaseNode, Boolean> {

    override fun invoke(it: BaseNode): Boolean {
        return if (it is DownloadIngContentNode) {
            // The list is filled as a side effect, so it only holds data for nodes already passed
            // to this predicate.
            deleteList.add(it.data)
            true
        } else {
            false
        }
    }

}
