/*
 * Supplies ViewModel creation extras on demand. It calls the given producer when one is set, and
 * otherwise falls back to the activity's default extras.
 */
package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtras constructor(
    val extrasProducer: (() -> CreationExtras)?,
    val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        return (
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
            )
    }
}
