/*
 * Switches the transfer menu icon between a red and a plain variant as the transfer state changes,
 * using dark icons in night mode. editMode records which variant is showing, so repeated emissions
 * change nothing.
 */
package com.sina.mail.controller.attachment

import android.content.res.Configuration
import com.sina.mail.free.R

private class TransferStateCollector(private val owner: AttachmentStoreActivity) {
    operator fun invoke(transferState: Pair<Boolean, Boolean>) {
        // If either flag is true the icon turns red. For example, (false, true) with editMode
        // false sets the red icon and editMode true. A null menu item skips the icon but still
        // flips editMode.
        if (transferState.first || transferState.second) {
            if (!owner.editMode) {
                if ((owner.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    owner.transferMenuItem?.setIcon(R.drawable.menu_transfer_entry_red_dark)
                } else {
                    owner.transferMenuItem?.setIcon(R.drawable.menu_transfer_entry_red_normal)
                }
                owner.editMode = true
            }
        } else if (owner.editMode) {
            if ((owner.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                owner.transferMenuItem?.setIcon(R.drawable.menu_transfer_entry_dark)
            } else {
                owner.transferMenuItem?.setIcon(R.drawable.menu_transfer_entry_normal)
            }
            owner.editMode = false
        }
    }
}
