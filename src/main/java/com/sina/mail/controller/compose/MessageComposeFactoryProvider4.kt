package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MessageComposeFactoryProvider4(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the activity's default factory, which builds ViewModels from the creation extras.
        return activity.defaultViewModelProviderFactory
    }
}
