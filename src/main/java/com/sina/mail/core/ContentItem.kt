package com.sina.mail.core

interface ContentItem {
    val title: String
    val subtitle: String

    /**
     * 是否可用
     * */
    val isEnabled: Boolean

    val content: String

    interface EditableContentItem {
        val title: String
        val subtitle: String?
        val displayText: String
        /**
         * 该内容是否被选中
         * */
        val isChecked: Boolean
        /**
         * Editable items take new content through setContent, while content itself is read-only.
         */
        fun setContent(content: String)
        val content:String
    }
}
