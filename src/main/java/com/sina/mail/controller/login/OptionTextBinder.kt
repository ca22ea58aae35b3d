/*
 * Sets an option's text on its item binding and flushes bindings at once, ignoring position and
 * payloads.
 */
package com.sina.mail.controller.login

import com.sina.mail.databinding.ItemLoginOptionBinding

private val OptionTextBinder =
    { binding: ItemLoginOptionBinding, text: String, _: Int, _: List<Any>? ->
        binding.setText(text)
        binding.executePendingBindings()
        Unit
    }
