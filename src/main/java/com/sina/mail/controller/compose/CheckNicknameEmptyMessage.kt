/*
 * Returns a nickname-required prompt for null or empty input, else an empty string.
 */
package com.sina.mail.controller.compose

internal object CheckNicknameEmptyMessage : (String?) -> String {

    override fun invoke(nickname: String?) = if (nickname.isNullOrEmpty()) {
        "请输入昵称"
    } else {
        ""
    }
}
