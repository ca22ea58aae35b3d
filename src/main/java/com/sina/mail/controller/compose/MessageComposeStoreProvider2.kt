package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MessageComposeStoreProvider2(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Returns the activity's own store, so the ViewModel lives as long as the activity and
        // every call shares it.
        return activity.viewModelStore
    }
}
