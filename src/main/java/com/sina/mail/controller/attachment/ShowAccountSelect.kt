/*
 * Loads the accounts, then shows a picker over all of them with none preselected. The picked items
 * and the full account list go to updateAccountFilter.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.dialog.SMBottomSheetDialogHelper

// 展示账户选择
private suspend fun AttachmentStoreActivity.showAccountSelect() {
    val account = accountViewModel.value.loadAccounts()
    (dialogHelpers().getHelper(SMBottomSheetDialogHelper::class.java)).showAccountWithAllPicker(this@showAccountSelect,
        all = account, selected = null) { items ->
        updateAccountFilter(items, account)
    }
}
