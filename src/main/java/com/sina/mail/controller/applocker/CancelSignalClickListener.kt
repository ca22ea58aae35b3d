package com.sina.mail.controller.applocker

import android.content.DialogInterface
import android.os.CancellationSignal

/**
 * Cancels the given signal when the dialog button is clicked.
 */
class CancelSignalClickListener(val cancellationSignal: CancellationSignal) :
    DialogInterface.OnClickListener {
    /**
     * Any button cancels, because which is ignored. Cancelling a signal that is already cancelled
     * does nothing.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        cancellationSignal.cancel()
    }
}
