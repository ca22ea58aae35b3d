/*
 * Lifecycle observer that releases a FileSaver's hold on its activity and callback once the owner
 * reaches ON_DESTROY, so the saver no longer points at a dead screen; it ignores every other
 * event.
 */
package com.sina.mail.lib.filepicker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.filepicker.pager.FileSaver

class FileSaverObserver(internal val saver: FileSaver) :
    LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(event == Lifecycle.Event.ON_DESTROY){
            saver.activityRef.clear()
            saver.callback = null
        }
    }

}
