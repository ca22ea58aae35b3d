/*
 * Touch listener on the reader's progress seek bar that seeks the text reader when the finger is
 * lifted, then hides the chapter message view.
 */
package com.sina.mail.controller.document;

import android.view.MotionEvent;
import android.view.View;

import com.bifan.txtreaderlib.main.TxtReaderView;

public final class ProgressSeekTouchListener implements View.OnTouchListener {
    public final TxtFileReaderActivity activity;

    public ProgressSeekTouchListener(TxtFileReaderActivity txtFileReaderActivity) {
        this.activity = txtFileReaderActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TxtFileReaderActivity txtFileReaderActivity = this.activity;
        // Only ACTION_UP (1) triggers a seek, so dragging alone does not move the text until
        // release.
        if (motionEvent.getAction() == 1) {
            // At 100 the value comes from the reader context instead of the bar's progress, while
            // any other progress is passed straight to D.
            if (txtFileReaderActivity.mMenuHolder.mSeekBar.getProgress() == 100) {
                TxtReaderView txtReaderView = txtFileReaderActivity.mTxtReaderView;
                txtReaderView.D(txtReaderView.getTxtReaderContext().b.b());
            } else {
                txtFileReaderActivity.mTxtReaderView.D(txtFileReaderActivity.mMenuHolder.mSeekBar.getProgress());
            }
            txtFileReaderActivity.hideView(txtFileReaderActivity.mChapterMsgView);
        }
        // Returning false leaves the event unconsumed, so the seek bar still handles the drag
        // itself.
        return false;
    }
}
