/*
 * Acts as the click handler for a PlaceholderItem and starts a server-side mail search. It reads
 * the fragment's current left-menu condition and the search bar's text, using an empty string when
 * the host activity isn't a SearchActivity. It then launches the search on the fragment's
 * lifecycle scope.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.lifecycleScope
import com.sina.mail.newcore.message.MessageListCondition
import kotlinx.coroutines.launch
import app.ad.feed.PlaceholderItem

internal class AllSearchFragmentInitMessageRecycler (private val fragment: AllSearchFragment) : (PlaceholderItem) -> Unit {
    override fun invoke(item: PlaceholderItem) {
        val condition = fragment.leftMenuAction
        val searchText = (fragment.requireActivity() as? SearchActivity)?.let { activity ->
            activity.binding.containerSearchBar.etSearchBar.text.toString()
        } ?: ""

        // 区分文件夹和全局
        fragment.lifecycleScope.launch {
            // Only a MessageListCondition.Folder narrows the search to one folder. Any other
            // condition goes to the all-accounts path, which may first ask the user to pick an
            // account.
            if(condition is MessageListCondition.Folder){
               jumpServerMailSearchFolder(fragment,condition,searchText)
            } else {
               jumpServerMailSearchAll(fragment,searchText)
            }
        }
    }
}
