/*
 * Lets lazy view-model lookup take its store from the given activity on each call.
 */
package com.sina.mail.controller.readmail

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
