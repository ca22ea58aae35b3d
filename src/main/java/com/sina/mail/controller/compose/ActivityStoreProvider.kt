/*
 * Hands out the activity's own ViewModelStore, so ViewModels fetched through it live as long as
 * the activity and are shared across it.
 */
package com.sina.mail.controller.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(
    private val componentActivity: ComponentActivity
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        // ComponentActivity.getViewModelStore()
        val viewModelStore = componentActivity.viewModelStore
        return viewModelStore
    }
}
