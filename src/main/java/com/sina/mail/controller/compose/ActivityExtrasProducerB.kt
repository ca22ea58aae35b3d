package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducerB(
    private val extrasProducer: Function0<CreationExtras>?,
    private val componentActivity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        // Uses the producer's extras if present, else the activity's default creation extras.
        return if (producer != null) {
            val result = producer.invoke()
            result ?: componentActivity.defaultViewModelCreationExtras
        } else {
            componentActivity.defaultViewModelCreationExtras
        }
    }
}
