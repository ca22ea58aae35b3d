/*
 * Closes the file list activity 200 ms after the bottom menu item keyed "append" is accepted;
 * every other key does nothing.
 */
package com.sina.mail.controller.netdisk

import androidx.core.util.Consumer
import com.sina.lib.common.widget.BottomMenuBar

class BottomMenuAppendConsumer(
    val bottomMenuBar: BottomMenuBar, val activity: NetDiskFileListActivity
) : Consumer<BottomMenuBar.MenuItem> {
    override fun accept(t: BottomMenuBar.MenuItem) {
        // Any argument other than a MenuItem throws ClassCastException.
        val m = t
        if (m.key == "append") {
            // Posting through the menu bar view runs the finish on its UI thread after the delay,
            // not inside this call.
            bottomMenuBar.postDelayed({
                activity.finish()
            }, 200)
        }
    }
}
