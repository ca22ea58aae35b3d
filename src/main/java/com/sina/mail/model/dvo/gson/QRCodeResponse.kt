package com.sina.mail.model.dvo.gson

/**
 * The JSON of a mailbox-activation QR code: the mailbox and the address that activates it.
 * Gson reads the field names as the JSON keys.
 */
data class QRCodeResponse(val params: Params) {
    data class Params(val email: String, val url: String)
}
