/*
 * Lets an activity pick files from the document picker, the camera or an image gallery and
 * delivers them as absolute paths of local files. Each open or pick method records where results
 * should land (tempFolder or tempFile) and starts another screen, and the host activity must
 * forward its activity result to onResult on the same instance, which reads that stored state.
 * Picked content URIs are copied into the temp folder on an IO coroutine, and callbacks run on the
 * main thread. Results go to onFilesPicked, failures to onError with an ERROR_CODE_* value, and
 * non-OK results to onCancel.
 */
package com.sina.mail.lib.filepicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import app.util.DeviceUtils
import app.util.MediaFileUtils
import app.util.common.appendExtensionIfMissing
import com.sina.lib.common.BaseApp
import com.sina.mail.view.imagepicker.SMGalleryPickerPresenter
import com.ypx.imagepicker.ImagePicker
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.bean.MimeType
import com.ypx.imagepicker.data.OnImagePickCompleteListener
import com.ypx.imagepicker.presenter.IPickerPresenter
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * fileProviderAuthor is the FileProvider authority used for camera output URIs, so it must match a
 * provider declared by the app.
 */
class FilePicker(activity: Activity, val fileProviderAuthor: String) {
    /** The picker's hooks for pickImages. */
    var presenter: IPickerPresenter = SMGalleryPickerPresenter()

    /**
     * Overrides the default presenter and sets the folder that getTempDir returns in place of the
     * app's external files folder.
     */
    constructor(activity: Activity, presenter: IPickerPresenter, fileProviderAuthor: String, tempDir: File?) : this(activity, fileProviderAuthor) {
        this.presenter = presenter
        this.tempDir = tempDir
    }

    private var tempDir: File? = null
    /**
     * Destination folder for copied URIs, set by openDocumentPicker and pickImages and read later
     * by onResult.
     */
    private var tempFolder: File? = null
    /**
     * Camera output file, set by openCamera and checked by onResult for REQUEST_CODE_CAMERA.
     */
    private var tempFile: File? = null

    var onFilesPicked : ((List<String>) -> Unit)? = null
    var onCancel : (() -> Unit )? = null
    /**
     * Receives one of the ERROR_CODE_* constants.
     */
    var onError : ((Int) -> Unit )? = null

    /**
     * Weak, so a pending pick does not keep a destroyed activity alive; every entry point returns
     * silently once it is cleared.
     */
    var activityRef : WeakReference<Activity> = WeakReference(activity)


    /**
     * @return File?: 失败返回null
     */
    private fun copyUriToFile(context: Context, uri: Uri, folder: File): File? {
        try {
            // File(...).name drops any directory part of the display name, so a name like
            // "../x.png" becomes "x.png" and the copy stays inside folder.
            val name = File(getDisplayName(context, uri)).name
            if (name.isEmpty() || name == "." || name == "..") return null

            // A file of the same name is replaced, so two picks of equally named files overwrite
            // each other.
            val tempFile = File(folder, name)
            if (tempFile.exists()) {
                tempFile.delete()
            }
            if (tempFile.exists()) {
                tempFile.delete()
            }

 
            // A null stream makes the elvis branch return null; any exception anywhere also yields
            // null, so callers only need a null check.
            context.contentResolver.openInputStream(uri)?.use {
                MediaFileUtils.writeStreamToFile(tempFile, it)
            }?: return null

            if (tempFile.exists()) {
                return tempFile
            }

            return null
        } catch (e: Exception) {
            return null
        }
    }

    fun openDocumentPicker(mimeType: String = "*/*") {
        val activity = activityRef.get() ?: return
        if (activity.isFinishing) return
        // The folder is resolved before launching so a missing storage location is reported up
        // front rather than after the user picks.
        val tempFolder = getTempDir()
        if (tempFolder == null) {
            onError?.invoke(ERROR_CODE_NO_STORAGE)
            return
        }

        this.tempFolder = tempFolder

        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

        intent.type = mimeType
        intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION
        // Without a matching activity startActivityForResult would throw, so
        // ERROR_CODE_NO_ACTIVITY is reported instead.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivityForResult(intent, REQUEST_CODE_OPEN_DOCUMENT)
        } else {
            onError?.invoke(ERROR_CODE_NO_ACTIVITY)
        }
    }


    fun openCamera() {
        val activity = activityRef.get() ?: return
 
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (cameraIntent.resolveActivity(activity.packageManager) == null) {
            onError?.invoke(ERROR_CODE_NO_ACTIVITY)
            return
        }

        // Millisecond timestamp names keep successive photos apart; an existing file with the same
        // name is deleted first.
        val photoFileName = "${System.currentTimeMillis()}.jpg"
        val tempFolder = getTempDir()
        val tempFile = tempFolder?.let {
            var temp = File(tempFolder, photoFileName)
            if (temp.exists()) {
                temp.delete()
            }
            temp
        }

        if (tempFile == null) {
            onError?.invoke(ERROR_CODE_NO_STORAGE)
            return
        }

        if (activity.isFinishing) return

        this.tempFile = tempFile
  
        val photoURI: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(activity, fileProviderAuthor, tempFile)
        } else {
            Uri.fromFile(tempFile)
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        activity.startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA)
    }

    /**
     * @param context: 上下文
     * @return String 文件名字符串(可能能为空字符串)
     */
    fun getDisplayName(context: Context, uri: Uri):String {
        // Starts empty, so any failed query, missing column or exception returns "".
        var name = ""
        try {
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                context.contentResolver.query(uri,
                    null,
                    null,
                    null,
                    null,
                    null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // DISPLAY_NAME is preferred and TITLE is the fallback when the provider
                        // lacks that column.
                        var columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
    
                        if (columnIndex < 0) {
                            columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.TITLE)
                        }
    
                        if (columnIndex >= 0) {
                            name = cursor.getString(columnIndex)
                        }
                    }
                }
            } else {
                // 非 content 协议时取路径中最后一个分隔符之后的部分
                name = uri.path?.substringAfterLast(File.separator, "") ?: ""
            }
        } catch (e: Exception) {
        }
        return name
    }

    /**
     * 返回临时文件目录
     */
    private fun getTempDir(): File? {
        // An explicit tempDir wins; otherwise getExternalFilesDir can return null when external
        // storage is unavailable, which callers turn into ERROR_CODE_NO_STORAGE.
        return tempDir ?: BaseApp.instance.getExternalFilesDir("FilePickerTemp")
    }

    @SuppressLint("ObsoleteSdkInt")
    fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result is reported as cancel before the request code is checked, whatever
        // request it belongs to.
        if (resultCode != Activity.RESULT_OK) {
            onCancel?.invoke()
            return
        }

        val activity = activityRef.get() ?: return

        val files: ArrayList<String> = ArrayList()
        when (requestCode) {
            REQUEST_CODE_CAMERA -> {
                // The camera writes to the file given in EXTRA_OUTPUT, so success is judged by
                // that file existing, not by data.
                if (tempFile == null || tempFile?.exists() == false) {
                    onError?.invoke(ERROR_CODE_PICK_FAILED)
                    return
                }
                tempFile?.let {
                    files.add(it.absolutePath)
                }

                if (activity.isFinishing) return

                if (files.isEmpty()) {
                    onError?.invoke(ERROR_CODE_PICK_FAILED)
                    return
                }

                onFilesPicked?.invoke(files)
            }
            REQUEST_CODE_OPEN_DOCUMENT, REQUEST_CODE_PICK_IMAGE, REQUEST_CODE_GET_CONTENT_IMAGE -> {
                val fileUri = data?.data
                val tempFolder = tempFolder
                // With no URI or no recorded folder the method returns without calling any
                // callback.
                if (fileUri == null || tempFolder == null) return

                // Copying can be slow, so it runs on IO; the list is filled there and read only
                // after withContext switches to Main, so the two steps do not overlap.
                GlobalScope.launch(Dispatchers.IO) {
                    val srcFile = copyUriToFile(activity, fileUri, tempFolder)
                    if (srcFile != null) {
                        // The provider's MIME type, or "" when unknown, is passed together with
                        // "jpg" as the fallback, and the returned file's path is reported.
                        val dstName = srcFile.appendExtensionIfMissing(
                            activity.contentResolver.getType(fileUri) ?: "",
                            "jpg")
                        files.add(dstName.absolutePath)
                    }

                    withContext(Dispatchers.Main) {
                        // The activity may have finished during the copy; then no callback fires.
                        if (activity.isFinishing) return@withContext
                        if (files.isEmpty()) {
                            onError?.invoke(ERROR_CODE_PICK_FAILED)
                        } else {
                            onFilesPicked?.invoke(files)
                        }
                    }
                }
            }
        }
    }


    /**
     * @param maxCount: 最大数量
     */
    fun pickImages(maxCount: Int) {
        // On Android Q and later on Huawei or Honor devices the system GET_CONTENT picker is used
        // instead of the gallery library; that path returns one image, so maxCount has no effect
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            DeviceUtils.isHuaweiOrHonor()) {
            val activity = activityRef.get() ?: return
            if (activity.isFinishing) return
            val tempFolder = getTempDir()
            if (tempFolder == null) {
                onError?.invoke(ERROR_CODE_NO_STORAGE)
                return
            }

            this.tempFolder = tempFolder

            if (activity.isFinishing) return

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            activity.startActivityForResult(intent, REQUEST_CODE_GET_CONTENT_IMAGE)
        } else {
            val activity = activityRef.get() ?: return
            if (activity.isFinishing) return
            val tempFolder = getTempDir()
            if (tempFolder == null) {
                onError?.invoke(ERROR_CODE_NO_STORAGE)
                return
            }

            this.tempFolder = tempFolder

            // Gallery path: results arrive through PickImageListener, not onResult.
            ImagePicker.withMulti(presenter)
                .run {
                    val a = selectConfig
                    a.setMaxCount(maxCount)
                    a.setColumnCount(3)
                    // Limits selection to JPEG and PNG, and the following removeAll also strips
                    // GIF.
                    val mimeTypes = HashSet(listOf(MimeType.JPEG, MimeType.PNG))
                    if (mimeTypes.size != 0) {
                        a.setMimeTypes(mimeTypes)
                    }
                    // 排除 GIF
                    a.mimeTypes.removeAll(HashSet(Arrays.asList(MimeType.GIF)))
                    a.setShowCamera(false)
                    a.setPreview(true)
                    a.setCanPreviewVideo(true)
                    a.setVideoSinglePick(true)

                    a.setSinglePickImageOrVideoType(true)
                    a.setSinglePickAutoComplete(false)
                    a.setShowOriginalCheckBox(false)
                    a.setDefaultOriginal(false)
                    a.setSelectMode(0)
                    // Durations are in milliseconds: 20 * 60 * 1000 = 1,200,000 ms (20 minutes)
                    // maximum and 60,000 ms (1 minute) minimum.
                    a.setMaxVideoDuration(20 * 60 * 1000L)
                    a.setMinVideoDuration(1 * 60 * 1000L)
                    setLastImageList(null)
                    // The listener captures tempFolder now, so a later pick that changes
                    // this.tempFolder does not affect this one.
                    pick(activity, PickImageListener(activity, this@FilePicker, tempFolder))
                }
        }
    }

    /**
     * Holds strong references to the activity and the picker until the copy coroutine finishes.
     */
    private class PickImageListener(private val context: Activity,
                                    private val picker: FilePicker,
                                    private val folder: File): OnImagePickCompleteListener {
        /**
         * Items are copied in order; those whose copy fails are skipped, so the list may be
         * shorter than items, and the error fires only when every copy fails.
         */
        override fun onImagePickComplete(items: ArrayList<ImageItem>) {
            if (context.isFinishing) return

            if (items.isEmpty()) {
                picker.onError?.invoke(ERROR_CODE_PICK_FAILED)
                return
            }

            val files = arrayListOf<String>()

            GlobalScope.launch (Dispatchers.IO) {
                items.forEach { item ->
                    val srcFile = picker.copyUriToFile(context, item.uri, folder)
                    if (srcFile != null) {
                        val dstName = srcFile.appendExtensionIfMissing(item.mimeType, "jpg")
                        files.add(dstName.absolutePath)
                    }
                }
                withContext(Dispatchers.Main) {
                    if (files.isEmpty()) {
                        picker.onError?.invoke(ERROR_CODE_PICK_FAILED)
                        return@withContext
                    }

                    picker.onFilesPicked?.invoke(files)
                }
            }
        }
    }

    /**
     * Request codes identify which launch a result belongs to in onResult; error codes are the
     * values passed to onError.
     */
    companion object {
        const val REQUEST_CODE_CAMERA = 11
        const val REQUEST_CODE_OPEN_DOCUMENT = 14
        const val REQUEST_CODE_GET_CONTENT_IMAGE = 15
        const val REQUEST_CODE_PICK_IMAGE = 16

        const val ERROR_CODE_NO_ACTIVITY = 2
        const val ERROR_CODE_NO_STORAGE = 1
        const val ERROR_CODE_PICK_FAILED = 3
    }
}
