/*
 * Returns the activity's view-model store on each call, so it is read only when a provider asks.
 */
package com.sina.mail.controller.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class LoginActivityViewModelStore(private val activity: ComponentActivity): () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
