package com.sina.mail.controller.document

import android.view.MotionEvent
import android.view.View

class TxtViewerTouchListener (val activity: TxtViewerActivity) : View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val activity = activity
        if (event.action == MotionEvent.ACTION_UP) {
            // At 100 the seek bar value is replaced by a value taken from txtReaderContext.
            if (activity.mBinding.progressLayout.seekBar.progress == 100) {
                activity.mBinding.txtReaderView.D(activity.mBinding.txtReaderView.txtReaderContext.b.b())
            } else {
                activity.mBinding.txtReaderView.D(activity.mBinding.progressLayout.seekBar.progress)
            }
        }
        // Returning false leaves the touch unconsumed, so the seek bar still handles it.
        return false
    }
}
