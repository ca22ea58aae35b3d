/*
 * Declares read-only signature data (title, subtitle, content, enabled flag) and a nested editor
 * view whose content is writable.
 */
package com.sina.mail.core

interface Signature {
    val title: String
    val subtitle: String

    /**
     * 是否可用
     * */
    val isEnabled: Boolean

    val content: String

    interface SignatureEditor {
        val title: String
        val subtitle: String?
        val displayText: String
        /**
         * 该内容是否被选中
         * */
        val isChecked: Boolean
        var content:String
    }
}
