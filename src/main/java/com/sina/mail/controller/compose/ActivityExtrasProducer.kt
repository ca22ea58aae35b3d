/*
 * Supplies CreationExtras for a ViewModel lookup. It prefers the optional producer's result, and
 * falls back to the activity's default extras when there is no producer or the producer yields
 * null.
 */
package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val componentActivity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // "extrasProducer?.invoke() ?: defaultViewModelCreationExtras"
        val producer = extrasProducer
        return if (producer != null) {
            val result = producer.invoke()
            result ?: componentActivity.defaultViewModelCreationExtras
        } else {
            componentActivity.defaultViewModelCreationExtras
        }
    }
}
