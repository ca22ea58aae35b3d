/*
 * Runs when operation mode toggles: it either posts DismissMenuRunnable to the bottom menu bar or
 * hides the bar at once. It then sets the operation state from the adapter's selection, 1 if any
 * item is selected and 2 if none.
 */
package com.sina.mail.controller.transfer.download

/**
 * 操作模式切换
 */
class OperationToggleListener(
    private val fragment: DownloadFragment
) : (Boolean) -> Unit {
    override fun invoke(dismissMenu: Boolean) {
        with(fragment){
            if (dismissMenu) {
                bottomMenuBar?.post(DismissMenuRunnable(this@OperationToggleListener.fragment))
            } else {
                bottomMenuBar?.hide()
            }
            updateOperationState(
                if (adapter.getSelectedItems().isEmpty()) 2 else 1
            )
        }
    }

}
