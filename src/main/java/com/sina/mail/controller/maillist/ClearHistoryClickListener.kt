/*
 * Runs when the clear button is tapped: empties the history list held by MessageSearchActivity and
 * refreshes its adapter. It then hides both the clear button and the history container, so no
 * empty panel stays on screen.
 */
package com.sina.mail.controller.maillist

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

internal class ClearHistoryClickListener(
    private val activity: MessageSearchActivity,
    private val clearButton: AppCompatTextView
) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        activity.historyList.clear()
        activity.historyAdapter.notifyDataSetChanged()
        clearButton.visibility = View.GONE
        activity.binding.keywordsHistoryBinding.container.visibility = View.GONE
    }
}
