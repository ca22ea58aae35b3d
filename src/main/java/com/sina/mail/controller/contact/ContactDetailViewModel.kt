/*
 * Holds no state; its initializer only calls the application's getInstance.
 */
package com.sina.mail.controller.contact

import androidx.lifecycle.ViewModel

import com.sina.mail.MailApp

class ContactDetailViewModel : ViewModel(){
    init {
        MailApp.getInstance()

    }
}
