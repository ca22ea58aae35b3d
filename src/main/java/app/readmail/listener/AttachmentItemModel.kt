package app.readmail.listener

import androidx.databinding.ObservableField
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDBodyPart

/**
 * Observable state for one attachment row; every flag starts false, and size and progress start at
 * zero.
 */
class AttachmentItemModel() {

    var attachment: GDBodyPart? = null
    val name = ObservableField("")
    val size = ObservableField(0L)
    val progress = ObservableField(0f)
    var isDownloading = ObservableField(false)
    val isDownloaded = ObservableField(false)
    val isFailed = ObservableField(false)

    val isCancelable = ObservableField(false)
    val isVisible = ObservableField(false)
    val isEnabled = ObservableField(false)

    val mimeType = ObservableField("")
    val fileExtension = ObservableField("")
    val iconRes = ObservableField(R.drawable.ic_file_lock)

}
