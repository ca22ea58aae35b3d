/*
 * Selection-count callback that sets the fragment's operation state to 1 when any item is selected
 * and to 2 when none are.
 */
package com.sina.mail.controller.transfer.download

/**
 * 操作模式计数监听
 */
class OperationCountListener(
    private val fragment: DownloadFragment
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        with(fragment){
            updateOperationState(
                if (adapter.getSelectedItems().isEmpty()) 2 else 1
            )
        }
    }
}
