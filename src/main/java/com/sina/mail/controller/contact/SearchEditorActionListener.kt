/*
 * Handles keyboard editor actions for two search fields, choosing by the constructor action: 0
 * casts target to the contact list fragment, and any other value casts it to the message search
 * activity. A search action with non-empty text filters contacts or records the query in the
 * message search history.
 */
package com.sina.mail.controller.contact

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.sina.mail.controller.maillist.MessageSearchActivity

class SearchEditorActionListener(val target: Any, val action: Int) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (action) {
            0 -> (target as ContactListFragment).let { f ->
                view.text?.toString().orEmpty().let { key ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && key.isNotEmpty()) {
                        // 支持对通讯录进行搜索
                        f.filterContacts(f.getAccountEmail())
                    }
                    // The reload request runs on every editor action, including non-search actions
                    // and empty text.
                    f.listener?.onContactsReload()

                }
            }

            else -> (target as MessageSearchActivity).let { activity ->
                view.text?.toString().orEmpty().let {
                    // Removing the query first keeps the history free of duplicates before it
                    // moves to the front, and the loop caps the list at five entries. For example,
                    // searching "c" in [a,b,c,d,e] gives [c,a,b,d,e], and searching "f" after that
                    // gives [f,c,a,b,d].
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && it.isNotEmpty()) {
                        activity.historyList.remove(it)
                        activity.historyList.add(0, it)
                        while (activity.historyList.size > 5) {
                            activity.historyList.removeLast()
                        }
                        activity.historyAdapter.notifyDataSetChanged()
                    }
                    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
        // Returning false leaves the action unconsumed, so the field's default editor handling
        // still runs.
        return false
    }

}
