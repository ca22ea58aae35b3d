package com.sina.mail.newcore.editor

import com.sina.mail.newcore.setting.SettingsItem

/**
 * Run once the picker's source grid has closed: hands the chosen attachment source to the
 * compose screen.
 */
internal class ItemClickAction(
    private val picker: BottomAttPicker,
    private val item: SettingsItem.Normal
) : Runnable {
    override fun run() {
        picker.callback?.onAddAttachmentClick(item)
    }
}
