/*
 * Puts a tapped history entry into the search bar and moves it to the front of the activity's
 * history list. For example, tapping position 2 of [a, b, c] gives [c, a, b].
 */
package com.sina.mail.controller.maillist

import android.view.View
import android.widget.AdapterView
import com.sina.mail.view.ClearEditText

internal class HistoryItemClickListener(
    private val activity: MessageSearchActivity,
    private val searchBar: ClearEditText
) : AdapterView.OnItemClickListener
{
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    {
        val item = activity.historyList.removeAt(position)
        searchBar.setText(item)
        searchBar.clearFocus()

        activity.historyList.add(0, item)
        activity.historyAdapter.notifyDataSetChanged()
    }
}
