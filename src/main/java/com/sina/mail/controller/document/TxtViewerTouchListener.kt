/*
 * Jumps the text reader to the bottom seek bar's progress whenever a touch on the watched view
 * lifts.
 */
package com.sina.mail.controller.document

import android.view.MotionEvent
import android.view.View

class TxtViewerTouchListener (val activity: TxtViewerActivity) : View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val activity = activity
        if (event.action == MotionEvent.ACTION_UP) {
            activity.binding.hwTxtPlayReaderView.loadFromProgress(activity.binding.hwTxtPlayMenuSettingBottom.seekBarReaderProgress.progress)
        }
        // Returning false leaves the event to the view's own handling.
        return false
    }
}
