/*
 * Runnable that removes the layout's error when run.
 */
package com.sina.lib.common.widget

class ClearErrorTask(val layout: CleanableTextInputLayout) : Runnable {
    override fun run() {
        layout.error = null
    }
}
