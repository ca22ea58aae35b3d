/*
 * Passes the clicked filter row's text to the popup's onItemSelected callback, if one is set.
 */
package com.sina.mail.controller.maillist

import android.view.View

class FilterOptionClickListener(private val pop: MessageFilterPopWindow, private val item: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        pop.onItemSelected?.invoke(item)
    }
}
