/*
 * Sets the select-all button text from a (selected, all) pair. The unselect label appears only
 * when every item is selected and there is at least one, as in (3, 3). Pairs such as (0, 0) or (2,
 * 3) show select-all.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer
import com.sina.mail.free.R

class SelectAllLabelObserver(
    private val activity: NetDiskFileListActivity
) : Observer<Pair<Int, Int>> {
    override fun onChanged(p: Pair<Int, Int>) {
        val a = activity
        val selected = p.first
        val all = p.second
        a.binding.pickModeSelectAll.text = a.getString(if (selected == all && all != 0) R.string.unselect_all else R.string.select_all)
    }
}
