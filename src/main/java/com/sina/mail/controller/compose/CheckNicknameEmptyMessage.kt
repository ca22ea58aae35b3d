package com.sina.mail.controller.compose

internal object CheckNicknameEmptyMessage : (String?) -> String {

    /**
     * Null or empty input gives the prompt; whitespace-only input passes.
     */
    override fun invoke(p1: String?) = if (p1.isNullOrEmpty()) {
        "请输入昵称"
    } else {
        ""
    }
}
