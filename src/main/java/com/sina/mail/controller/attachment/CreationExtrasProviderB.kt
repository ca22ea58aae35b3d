package com.sina.mail.controller.attachment

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProviderB(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A supplied producer always wins; otherwise the activity's default creation extras apply.
        return (extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras)
    }

}
