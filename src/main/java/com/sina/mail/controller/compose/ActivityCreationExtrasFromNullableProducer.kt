/*
 * Supplies ViewModel creation extras from an optional producer, falling back to the activity's
 * defaults when the producer is absent or yields null.
 */
package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasFromNullableProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private  val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }

}
