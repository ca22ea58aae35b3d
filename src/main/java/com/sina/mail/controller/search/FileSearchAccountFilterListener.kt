/*
 * Maps the account spinner's selection in file search to an attachment filter, then reruns the
 * search.
 */
package com.sina.mail.controller.search

import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.view.CustomerSpinner

class FileSearchAccountFilterListener(
    private val fragment: FileSearchFragment
) : CustomerSpinner.OnItemSelectedListener {

    override fun onSelectedUpdate(item: SearchFolderItem) {

        val filter = when (item) {
            is SearchFolderItem.AccountItem -> {
                AttachmentListFilter.Account(item.accountEmail)
            }
            else -> {
                // Any non-account item, such as an all-folders entry, means no account
                // restriction.
                AttachmentListFilter.All()
            }
        }

        // The filter is set before search() so that the new search uses it.
        fragment.filter = filter
        fragment.search()
    }
}
