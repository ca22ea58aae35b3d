/*
 * Supplies ViewModel creation extras for an activity, preferring the given producer when one
 * exists.
 */
package com.sina.mail.controller.attachment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer falls back to the activity's default extras.
        return (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras)
    }

}
