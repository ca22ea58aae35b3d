package uploadtask

import app.netdisk.NetDiskTask
import app.upload.vdisk.VUTask

/** What the attachment sheet shows of an upload task, from either uploader's task. */
data class UploadTaskBean(val fileName: String, val mimeType: String, val fileSize: Long)

fun NetDiskTask.toUploadTaskBean() = UploadTaskBean(filename, mimeType, fileLength)

fun VUTask.toUploadTaskBean() = UploadTaskBean(filename, mimeType, bytes)
