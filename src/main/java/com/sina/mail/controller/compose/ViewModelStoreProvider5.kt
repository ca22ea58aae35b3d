package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * The store is looked up on every call, not captured at construction.
 */
class ViewModelStoreProvider5(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
