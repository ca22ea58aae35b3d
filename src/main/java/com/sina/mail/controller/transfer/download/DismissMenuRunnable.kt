/*
 * Shows the fragment's bottom menu bar, if it exists, when run.
 */
package com.sina.mail.controller.transfer.download

class DismissMenuRunnable(private val fragment: DownloadFragment) : Runnable {
    override fun run() {
        fragment.bottomMenuBar?.show()
    }
}
