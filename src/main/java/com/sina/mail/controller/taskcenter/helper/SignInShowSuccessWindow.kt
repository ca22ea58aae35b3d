/*
 * Holds the sign-in success window's three titles, two button labels and first-button size,
 * defaulting to empty strings and zero.
 */
package com.sina.mail.controller.taskcenter.helper

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SignInShowSuccessWindow(
    val titleOne: String = "",
    val titleTwo: String = "",
    val titleThree: String = "",
    val buttonOne: String = "",
    val buttonOneSize: Float = 0f,
    val buttonTwo: String = ""
) : Serializable
