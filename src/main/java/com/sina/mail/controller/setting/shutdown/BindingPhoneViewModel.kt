/*
 * Holds the shutdown flow's state, which the fragments share through activityViewModels; account
 * is lateinit, so reading it before assignment throws.
 */
package com.sina.mail.controller.setting.shutdown

import androidx.lifecycle.ViewModel
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMShutdownRequestSMSCode

class BindingPhoneViewModel : ViewModel() {
    lateinit var account : GDAccount
    var smsRequest: FMShutdownRequestSMSCode? = null
    var phone: String = ""
    var countryCode: String = ""
    var verifyCode: String = ""

}
