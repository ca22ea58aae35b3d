/*
 * Runs one of four deferred actions picked by an integer kind, casting the stored target and
 * argument to the types that kind expects. Kind 0 passes a WindowLayoutInfo to a layout-change
 * callback wrapper, kind 1 refreshes an attachment adapter, kind 2 applies an HTML string to a
 * mail reading screen, and any other kind dismisses loading on a category manager with a fixed
 * message.
 */
package androidx.window.layout

import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.controller.attachment.AttachmentStoreAdapter
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.newcore.setting.CategoryManagerActivity

class DispatchRunnable(
    private val dispatchRunnableTarget: Any,
    private val dispatchRunnableArgument: Any,
    private val dispatchRunnableKind: Int
) : Runnable {
    override fun run() {
        // If the kind and the stored objects do not match, the cast throws ClassCastException.
        when (dispatchRunnableKind) {
            0 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                dispatchRunnableTarget as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                dispatchRunnableArgument as WindowLayoutInfo
            )
            1 -> {
                val adapter = dispatchRunnableTarget as AttachmentStoreAdapter
                val activity = dispatchRunnableArgument as AttachmentStoreActivity
                // The items are read from the activity when the runnable runs, not when it was
                // created.
                adapter.refresh(activity.currentItems())
            }
            2 -> ReadMailActivity.DocumentHtmlCallback.applyDocumentHtml(
                dispatchRunnableTarget as ReadMailActivity,
                dispatchRunnableArgument as String
            )
            else -> {
                val activity = dispatchRunnableTarget as CategoryManagerActivity
                val tag = dispatchRunnableArgument as String
                activity.dismissLoading(tag, false, "\u64cd\u4f5c\u5931\u8d25")
            }
        }
    }
}
