/*
 * Data binding can observe each field; @JvmField exposes them to Java as plain fields. Unlike the
 * rest, isDownloading is a var, so code can replace the ObservableField itself rather than only
 * its value. The icon starts as ic_file_lock until another resource is set.
 */
package app.readmail.listener

import androidx.databinding.ObservableField
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel

/**
 * Observable state for one attachment row; every flag but iconVisible starts false, and size and
 * progress start at zero.
 */
class AttachmentItemViewModel() {

    var attachment: AttachmentModel? = null
    @JvmField val name = ObservableField("")
    @JvmField val size = ObservableField(0L)
    @JvmField val progress = ObservableField(0f)
    @JvmField var isDownloading = ObservableField(false)
    @JvmField val isDownloaded = ObservableField(false)
    @JvmField val isFailed = ObservableField(false)

    @JvmField val isCancelable = ObservableField(false)
    @JvmField val isVisible = ObservableField(false)
    @JvmField val isEnabled = ObservableField(false)

    @JvmField val mimeType = ObservableField("")
    @JvmField val fileExtension = ObservableField("")
    @JvmField val iconRes = ObservableField(R.drawable.ic_file_lock)
    @JvmField val iconVisible = ObservableField(true)

}
