/*
 * Turns an inflated login-option view into its data binding and wires its clicks to the login
 * activity.
 */
package com.sina.mail.controller.login

import android.view.View
import androidx.databinding.DataBindingUtil
import com.sina.mail.databinding.ItemLoginOptionBinding

private class OptionViewHolderFactory(private val activity: LoginActivity) :
    (View, Int) -> ItemLoginOptionBinding {

    override fun invoke(v: View, p1: Int): ItemLoginOptionBinding {
        // The view must come from a data-binding layout; the view type argument is ignored.
        return DataBindingUtil.bind<ItemLoginOptionBinding>(v)!!.also {
            it.setClickListener(LoginStringConsumer(activity))
        }
    }
}
