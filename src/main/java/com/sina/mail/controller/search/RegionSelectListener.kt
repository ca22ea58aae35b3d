/*
 * Forwards each item picked in the spinner into a producer channel with trySend, which never
 * suspends.
 */
package com.sina.mail.controller.search

import com.sina.mail.view.CustomerSpinner
import kotlinx.coroutines.channels.ProducerScope

class RegionSelectListener (val scope: ProducerScope<in SearchFolderItem>) : CustomerSpinner.OnItemSelectedListener{
    override fun  onSelectedUpdate (item : SearchFolderItem){
        scope.trySend(item)
    }
}
