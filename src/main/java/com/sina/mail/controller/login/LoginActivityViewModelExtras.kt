/*
 * Lazily supplies view-model creation extras: the given producer's result when a producer is
 * passed, otherwise the activity's default creation extras.
 */
package com.sina.mail.controller.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class LoginActivityViewModelExtras(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity): () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
