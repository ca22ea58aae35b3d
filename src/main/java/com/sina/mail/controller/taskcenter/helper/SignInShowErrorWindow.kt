/*
 * Serializable texts for the error popup; an empty default leaves that dialog view unchanged.
 */
package com.sina.mail.controller.taskcenter.helper

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SignInShowErrorWindow(
    val title: String = "",
    val errorImgDescribe: String = "",
    val buttonOne: String = "",
    val buttonTwo: String = "",
):Serializable
