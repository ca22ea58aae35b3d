package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MessageComposeStoreProvider8(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Returns the activity's own store, so the ViewModel is shared at activity scope.
        return activity.viewModelStore
    }
}
