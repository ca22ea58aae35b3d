package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MessageComposeFactoryProvider7(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Uses the activity's default factory for building the ViewModel.
        return activity.defaultViewModelProviderFactory
    }
}
