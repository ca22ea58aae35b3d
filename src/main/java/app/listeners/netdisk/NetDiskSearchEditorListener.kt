/*
 * Runs a net disk file search when the keyboard's search action fires with text present: it shows
 * progress, hides the keyboard, then asks the view model to search files under the current path
 * for the activity's account.
 */
package app.listeners.netdisk

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.sina.mail.R
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.view.ClearEditText
import app.util.common.CommonUtils

class NetDiskSearchEditorListener(private val activity: NetDiskFileListActivity) :
    OnEditorActionListener {
    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        val input = v.text.toString()
        if (actionId == EditorInfo.IME_ACTION_SEARCH && input.isNotEmpty()) {
            activity.showProgressDialogDefault(true)
            CommonUtils.hideKeyboard(activity.findViewById<ClearEditText>(R.id.netDiskSearchSearchEt))
            activity.adapter?.addData(null)
            val vm = activity.netDiskViewModel

            val currentPath = vm.currentPath
            val account = activity.account
            vm.searchNetDiskFile(currentPath, account, "file", input)
            // The search above still gets the path as it was, and only afterwards is a trailing
            // slash added, so "/docs" becomes "/docs/".
            if (!currentPath.endsWith("/"))
                vm.currentPath = "$currentPath/"
        }
        // Returning false marks the action as not consumed, so the editor's default handling still
        // runs.
        return false
    }
}
