/*
 * Handles the search key of the search field. A non-empty query shows the loading dialog, hides
 * the keyboard, empties the list and searches under the current path. An empty query does nothing.
 * The listener returns false in every case, so the action is not marked as consumed.
 */
package com.sina.mail.controller.netdisk

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.sina.lib.common.util.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetDiskSearchEditorActionListener(
    private val activity: NetDiskFileListActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val a = activity
        val text = v.text.toString()
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                if (text.isNotEmpty()) {
                    a.showLoadingDialog(true)
                    KeyboardUtils.hideSoftInput(a.binding.netDiskSearchSearchEt)
                    a.adapter?.setList(null)
                    // 查询
                    a.account?.run {
                        val model = a.netDiskViewModel
                        val currentPath = a.netDiskViewModel.currentPath
                        // The coroutine gets the path captured above, so the search uses the value
                        // from before the slash is appended below. For example, /docs is searched
                        // and currentPath then becomes /docs/.
                        model.viewModelScope.launch(Dispatchers.Main) {
                            model.searchNetDiskFile(this@run, text, currentPath, "file")
                        }
                        // 当前路径补全结尾的 "/"
                        if (!currentPath.endsWith("/"))
                            model.currentPath = "${currentPath}/"
                    }
                }
                false
            }

            else -> {
                false
            }
        }
    }
}
