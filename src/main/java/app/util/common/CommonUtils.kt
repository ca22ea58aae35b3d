/*
 * Shared Android helpers: top-level Kotlin extension functions, plus a CommonUtils object whose
 * @JvmStatic members let Java callers reach the same helpers. They cover date parsing and
 * formatting, MIME guessing, SharedPreferences access, file and stream handling, hex conversion,
 * reflective property copying, signed config caching and network classification. Per-folder and
 * per-account message counters are kept in SettingsMenuBuilder prefs: updateMessageCount writes
 * them and posts a ValueEvent on EventBus, and the getters and sum methods read them back. The
 * object holds mutable state in appContext and in the cached crash-report Method with its
 * unavailability flag.
 */
package app.util.common

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Proxy
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.widget.EditText
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.FloatRange
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.qq.e.comm.util.GDTLogger
import com.qq.e.comm.util.Md5Util
import com.qq.e.comm.util.StringUtil
import com.qq.e.comm.util.SystemUtil
import com.sina.lib.common.BaseApp
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.document.DocumentViewActivity
import com.sina.mail.controller.push.PushTypeUtil.PushType
import com.sina.mail.free.R
import com.sina.mail.lib.push.SMPush
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dao.GDFolder
import com.sina.mail.model.dao.HttpConfig
import com.sina.mail.model.dao.gen.GDMessageDao
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.imapbean.AddressBean

import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.event.ValueEvent
import app.netdisk.NetDiskTask
import e.q.b.j.push.PushHolder
import app.push.log.PushLog
import app.push.request.HttpConfigOwner
import app.push.request.RawRequest
import app.task.BaseTask
import app.transfer.upload.node.UploadBean
import app.upload.vdisk.VUTask
import app.util.FocusRequestRunnable
import account.task.AuthErrorHandleCmd
import account.task.SecondaryAuthMission
import account.task.UnfreezeMission
import androidx.core.graphics.PathParser
import androidx.core.graphics.PathParser.PathDataNode

import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.nio.channels.FileChannel
import java.security.cert.X509Certificate
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

import okio.Buffer
import okio.Source
import okio.buffer
import okio.sink

import org.greenrobot.eventbus.EventBus

/**
 * Two nulls count as equal, exactly one null counts as unequal, and otherwise the strings are
 * compared ignoring case.
 */
fun isSameIgnoreCase(left:String?,right:String?):Boolean=if(left==null&&right==null){
    true
}else if(left==null||right==null){
    false
}else{
    left.equals(right,ignoreCase = true)
}

@Suppress("NOTHING_TO_INLINE")
inline fun isSupported(@Suppress("UNUSED_PARAMETER")names: Array<String>):Boolean{

    return true
}

/**
 * The height is changed on the existing params object and then assigned back to layoutParams.
 * Setting the field alone does not trigger a new layout pass; the View setter does.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun View.setViewHeight(height:Int):Unit{
    // This throws if the view has no layout params yet, so it must be called after the view has
    // been given params or attached to a parent.
    layoutParams.apply{
        this.height = height
    }.let{
        layoutParams = it
    }
}

/**
 * A null argument leaves that side as it is. The cast requires the view's params to be
 * MarginLayoutParams, or a ClassCastException is thrown.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun View.setViewMargins(
    left:Int?,
    top:Int?,
    right:Int?,
    bottom:Int?
):Unit{
    (layoutParams as ViewGroup.MarginLayoutParams).apply{
        // A margin is written only when it differs from the current one, but layoutParams is
        // always reassigned afterwards, so a layout request happens even when nothing changed.
        if(left != null&&left != this.leftMargin)
            leftMargin = left
        if(top != null&&top != this.topMargin)
            topMargin = top
        if(right != null&&right != this.rightMargin)
            rightMargin = right
        if(bottom != null&&bottom != this.bottomMargin)
            bottomMargin = bottom

    }.let{
        layoutParams = it
    }
}

/**
 * A null receiver is a no-op. Flags 0 hide the keyboard unconditionally for the window this view
 * belongs to.
 */
inline fun View?.hideKeyboard():Unit{
    if(this != null){
        (context.getSystemService("input_method") as InputMethodManager)
            .hideSoftInputFromWindow(windowToken, 0)
    }
}

/**
 * The string resource wins whenever textRes is non-zero, so 0 works as the "no resource" marker.
 * Otherwise text is used, and null text falls back to an empty result.
 */
inline fun Context.getStringOrDefault(@StringRes textRes:Int = 0,text:String? = null):String{
    return when{
        textRes != 0 ->
            getString(textRes)
        text.isNullOrEmpty() ->
            ""
        else ->
            text
    }
}
/**
 * The variable is pushed to the binding only when newValue differs from oldValue by equals(),
 * which spares a rebind for unchanged values.
 */
inline fun ViewDataBinding.setBindingVariable(variableId:Int,newValue:Any?,oldValue:Any?):Unit{
    if(newValue == oldValue)
        return
    setVariable(variableId,newValue)
}
/**
 * The comparison uses the value currently held, not one still waiting to be posted, so a value
 * posted from a background thread but not yet delivered is not seen here.
 */
inline fun<T> MutableLiveData<T>.setLiveDataIfChanged(value:T):Unit{
    if(value == this.value)
        return
    postLiveDataValue(value)
}

/**
 * On the main thread the value is set synchronously and observers run at once. From other threads
 * postValue hands it to the main thread, and several posts before delivery keep only the last
 * value.
 */
inline fun<T> MutableLiveData<T>.postLiveDataValue(value:T):Unit{
    if(Looper.myLooper() == Looper.getMainLooper())
        this.value = value
    else
        postValue(value)
}
/**
 * Only a file with no extension is renamed. For example, /x/report with application/pdf becomes
 * /x/report.pdf. The MIME lookup is tried first, then alternate, and if both give nothing the file
 * is returned untouched.
 */
inline fun File.appendExtensionIfMissing(mimeType:String,alternate:String):File{
    if(extension != "")
        return this
    return mimeType.let{
        if(it == "")
            ""
        else
            MimeTypeMap.getSingleton().getExtensionFromMimeType(it).orEmpty()
    }.let{
        // The alternate is used only when the MIME type yields no extension and the alternate
        // itself is non-empty.
        if(it.isNotEmpty() || alternate.isEmpty())
            it
        else
            alternate
    }.let{
        if(it.isNotEmpty()){
            val newName = "$absolutePath.$it"
            val newFile = File(newName)
            // If the rename fails, for example because the target exists or the file is missing,
            // the original File object is returned, so callers should use the returned File rather
            // than assume a rename.
            if(renameTo(newFile))
                newFile
            else
                this
        }else{
            this
        }
    }
}

/**
 * resolveRefs is true, so attribute references are followed down to the final resource. If the
 * attribute does not resolve, the fresh TypedValue keeps resourceId 0.
 */
fun Resources.Theme.resolveResourceId(@AttrRes attr:Int):Int{
    val value = TypedValue()
    resolveAttribute(attr, value, true)
    return value.resourceId
}

/**
 * This works only when the theme attribute points to a color resource. A literal color value
 * leaves resourceId at 0, and ContextCompat.getColor then throws Resources.NotFoundException.
 */
fun Context.getColorFromAttr(@AttrRes attr:Int):Int{
    return ContextCompat.getColor(this, theme.resolveResourceId(attr))
}

/**
 * The whole source is drained into the file. With append true, data goes after the existing
 * content; with false, the file is truncated first. use() closes the sink even when writing fails.
 */
fun Source.writeToFile(file:File,append:Boolean){
    file.sink(append).buffer().use{
        it.writeAll(this)
        it.flush()
    }
}

/**
 * The extension is lowercased before lookup, so photo.JPG resolves through "jpg" to image/jpeg.
 */
fun File.guessMimeType():String{
    return CommonUtils.getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
}

/**
 * Takes the text after the last dot of the whole string. A path with no dot gives an empty
 * extension and therefore an empty MIME result.
 */
fun String.guessMimeTypeFromPath():String{
    return CommonUtils.getMimeTypeFromExtension(substringAfterLast(".", "").lowercase(Locale.getDefault()))
}

object CommonUtils{

    /**
     * Set once by initAppContext. It stays null until that has been called with a non-null
     * context.
     */
    @JvmField
    var appContext: Context? = null
    /**
     * A lazily resolved reflective handle to the crash-report method, reused by
     * postCaughtException on later calls.
     */
    @JvmField
    var crashReportMethod: Method? = null
    /**
     * Becomes true after any failure in postCaughtException and is never reset, so later reports
     * are skipped for the life of the process.
     */
    @JvmField
    var crashReportUnavailable: Boolean = false

    @JvmStatic
    fun resolveAttrResourceId(theme: Resources.Theme, @AttrRes attr: Int): Int = theme.resolveResourceId(attr)

    @JvmStatic
    fun resolveThemeColor(context: Context, @AttrRes attr: Int): Int = context.getColorFromAttr(attr)

    @JvmStatic
    fun getStringOrDefault(context: Context, @StringRes textRes: Int, text: String? = null): String =
        context.getStringOrDefault(textRes, text)

    /**
     * Uses the default pattern yyyy-MM-dd HH:mm:ss in the device locale and time zone.
     */
    @JvmStatic
    fun parseTime(time: String?): Long {
        return parseTimeWithPattern(time, null)
    }
    /**
     * A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss. Text that cannot be parsed
     * returns -1, so callers must treat negative results as failure.
     */
    @JvmStatic
    fun parseTimeWithPattern(time: String?, pattern: String?): Long {
        val format = SimpleDateFormat(if (TextUtils.isEmpty(pattern)) "yyyy-MM-dd HH:mm:ss" else pattern, Locale.getDefault())
        return try {
            // SimpleDateFormat.parse throws ParseException rather than returning null, so that
            // catch branch is the failure path.
            format.parse(time)!!.time
        } catch (e: ParseException) {
            -1L
        }
    }
    /**
     * An empty extension gives an empty result, and an extension MimeTypeMap does not know gives
     * application/octet-stream.
     */
    @JvmStatic
    fun getMimeTypeFromExtension(ext: String): String {
        return if (ext.equals("", ignoreCase = true)) {
            ""
        } else {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
        }
    }
    /**
     * The value's runtime class picks the typed put. A value of any type not listed leaves the
     * editor unchanged. The editor is returned without apply or commit, so the caller must persist
     * it.
     */
    @JvmStatic
    fun putPreference(prefsName: String, key: String, value: Any): SharedPreferences.Editor {
        val valueClass = value.javaClass
        val editor = BaseApp.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
        // The boxed classes (javaObjectType) are compared because value is typed Any and so
        // arrives as java.lang.Integer and so on, never as a primitive class.
        when (valueClass) {
            String::class.java -> editor.putString(key, value as String)
            Int::class.javaObjectType -> editor.putInt(key, value as Int)
            Boolean::class.javaObjectType -> editor.putBoolean(key, value as Boolean)
            Float::class.javaObjectType -> editor.putFloat(key, value as Float)
            Long::class.javaObjectType -> editor.putLong(key, value as Long)
        }
        return editor
    }
    /**
     * Counts the stored messages whose LocalMailLifeCycle equals the given value.
     */
    @JvmStatic
    fun countMessagesByLifeCycle(lifeCycle: String?): Long {
        val builder = MailApp.getInstance().daoSession.getGDMessageDao().queryBuilder()
        builder.where(GDMessageDao.Properties.LocalMailLifeCycle.eq(lifeCycle))
        return builder.count()
    }
    /**
     * The first lifecycle and the varargs are merged into one list for a single SQL IN query, so a
     * message matching any of them is counted once.
     */
    @JvmStatic
    fun countMessagesByLifeCycles(lifeCycle: String?, vararg lifeCycles: String?): Long {
        val builder = MailApp.getInstance().daoSession.getGDMessageDao().queryBuilder()
        val list = ArrayList<String?>()
        list.add(lifeCycle)
        Collections.addAll(list, *lifeCycles)
        builder.where(GDMessageDao.Properties.LocalMailLifeCycle.`in`(list))
        return builder.count()
    }
    /**
     * Removes the key asynchronously with apply(); a read right after may still run before the
     * write reaches disk, but the in-memory prefs already reflect it.
     */
    @JvmStatic
    fun removePreference(prefsName: String, key: String) {
        BaseApp.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove(key).apply()
    }
    // Splits SVG path data into command nodes with their numeric arguments (androidx's parser;
    // its node class can only be built there).
    @JvmStatic
    fun parsePathData(pathData: String?): Array<PathDataNode>? =
        pathData?.let { PathParser.createNodesFromPathData(it) }
    @JvmStatic
    fun formatDisplayTime(date: Date): String {
        val time = date.time
        return if (time >= startOfYear()) {
            if (time >= startOfDay(System.currentTimeMillis())) "" + formatTimestamp(time, "") else formatTimestamp(time, "")
        } else {
            formatTimestamp(time, "")
        }
    }
    /**
     * Splits on the last dot. For example, a.tar.gz gives [a.tar, gz]. A name with no dot, or
     * whose only dot is its first character such as .bashrc, comes back whole with an empty
     * extension.
     */
    @JvmStatic
    fun splitFileName(file: File): Array<String> {
        val name = file.name
        val parts = arrayOf(name, "")
        val lastIndexOf = name.lastIndexOf(".")
        if (lastIndexOf > 0) {
            parts[0] = name.substring(0, lastIndexOf)
            parts[1] = name.substring(lastIndexOf + 1)
        }
        return parts
    }
    /**
     * The input is read as hex text, two characters per byte, and decrypted. Any failure, such as
     * odd length, bad hex digits or a padding error, is caught, and the original input is returned
     * unchanged.
     */
    @JvmStatic
    fun decryptDes(hex: String): String {
        try {
            val spec = DESKeySpec("".toByteArray())
            val key = SecretKeyFactory.getInstance("DES").generateSecret(spec)
            val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec("12345678".toByteArray()))
            val bytes = hex.toByteArray()
            if (bytes.size % 2 != 0) {
                throw IllegalArgumentException()
            }
            val data = ByteArray(bytes.size / 2)
            var i = 0
            while (i < bytes.size) {
                // Each two-character slice is parsed in base 16. For example, "4a" gives 74.
                data[i / 2] = String(bytes, i, 2).toInt(16).toByte()
                i += 2
            }
            return String(cipher.doFinal(data))
        } catch (e: Exception) {
            e.printStackTrace()
            return hex
        }
    }
    /**
     * Recursively deletes files, then subdirectories, then the directory itself. A path that is
     * missing or is not a directory is ignored. Failed deletes are not reported.
     */
    @JvmStatic
    fun deleteDirectory(dir: File) {
        if (dir.exists() && dir.isDirectory) {
            for (child in dir.listFiles()!!) {
                if (child.isFile) {
                    child.delete()
                } else if (child.isDirectory) {
                    deleteDirectory(child)
                }
            }
            dir.delete()
        }
    }
    @JvmStatic
    fun displayNameOrEmailPrefix(name: String?, email: String): String {
        if (name != null && name.length != 0 && name.trim().length != 0) {
            return name.trim()
        }
        return email.split("@")[0]
    }
    /**
     * Adds or removes one from a folder's counter of the given type. The account total is adjusted
     * by the same delta, and for type 0 the commonCategory total as well, before a ValueEvent is
     * posted. For example, an old folder count of 5 and a total of 20 with increase become 6 and
     * 21.
     */
    @JvmStatic
    fun updateMessageCount(increase: Boolean, type: Int, folderId: Long?) {
        // An unknown folderId ends the call silently, with no counters changed and no event
        // posted.
        val folder: GDFolder = MailApp.getInstance().daoSession.getGDFolderDao().load(folderId) ?: return
        val account = folder.account
        var email = "local"
        // Folders without an account keep their counters under the "local" store name.
        val folderEmail = if (account == null) "local" else account.email
        val folderKey = String.format("", "messageCountKey", folder.pkey, type)
        // The folder key is built from the same format arguments as in getFolderMessageCount, so
        // that getter reads what is written here.
        val oldCount = SettingsMenuBuilder.getInstance().getIntPref(folderEmail, folderKey)
        val newCount = if (increase) oldCount + 1 else oldCount - 1
        val folderAccount = folder.account
        if (folderAccount != null) {
            email = folderAccount.email
        }
        val accountId = folderAccount?.pkey
        val totalKey = String.format("", "messageCountKey", type)
        val newFolderKey = String.format("", "messageCountKey", folder.pkey, type)
        val store = SettingsMenuBuilder.getInstance()
        store.putPref(email, newFolderKey, newCount)
        // The stored total is shifted by the difference between the new and old folder counts
        // rather than recomputed, so it stays consistent only if every change goes through this
        // method.
        val total = store.getIntPref(email, totalKey) - oldCount + newCount
        store.putPref(email, totalKey, total)
        // Only type 0 also feeds the cross-account commonCategory aggregate.
        if (type == 0) {
            val commonCount = SettingsMenuBuilder.getInstance().getIntPref("commonCategory", "messageCountKey") - oldCount + newCount
            SettingsMenuBuilder.getInstance().putPref("commonCategory", "messageCountKey", commonCount)
        }
        // Type 1 is reported as the star category; every other type is reported as total.
        val category = if (type == 1) "star" else "total"
        EventBus.getDefault().post(ValueEvent(category, accountId, folder.pkey, total, newCount))
    }
    /**
     * A null completedTime becomes 0 in the bean.
     */
    @JvmStatic
    fun netDiskTaskToUploadBean(task: NetDiskTask): UploadBean {
        return UploadBean(task.key, task.filename, task.fileLength, task.mimeType, task.createTime, task.completedTime ?: 0L)
    }
    @JvmStatic
    fun vuTaskToUploadBean(task: VUTask): UploadBean {
        return UploadBean(task.key, task.filename, task.bytes, task.mimeType, task.createTime, task.completedTime)
    }
    /**
     * Toggling only happens while the input method manager reports itself active; otherwise the
     * call does nothing.
     */
    @JvmStatic
    fun toggleSoftInput(activity: Activity) {
        val manager = activity.getSystemService("input_method") as InputMethodManager
        if (manager.isActive) {
            manager.toggleSoftInput(0, 0)
        }
    }
    @JvmStatic
    fun isFileExists(path: String?): Boolean {
        return File(path).exists()
    }
    /**
     * A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss, in the device locale and time
     * zone.
     */
    @JvmStatic
    fun formatTimestamp(time: Long, pattern: String?): String {
        val format = if (TextUtils.isEmpty(pattern)) "yyyy-MM-dd HH:mm:ss" else pattern
        return SimpleDateFormat(format, Locale.getDefault()).format(Date(time))
    }
    /**
     * Unlike formatTimestamp, only a null pattern gets the default here; an empty pattern is
     * passed straight to SimpleDateFormat.
     */
    @JvmStatic
    @JvmOverloads
    fun formatDate(time: Long, pattern: String? = null): String {
        val format: DateFormat = SimpleDateFormat(pattern ?: "yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = Date()
        date.time = time
        return format.format(date)
    }
    /**
     * Creates the downloadCache folder under the external cache directory when needed and returns
     * the path for fileName inside it. externalCacheDir must be available, or the !! throws.
     */
    @JvmStatic
    fun getDownloadCachePath(fileName: String?): String {
        val separator = File.separator
        val dirPath = MailApp.getInstance().externalCacheDir!!.absolutePath + separator + "downloadCache"
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dirPath + separator + fileName
    }
    /**
     * Reads the list joined by saveStringList. A missing key gives an empty list.
     */
    @JvmStatic
    fun loadStringList(prefsName: String, key: String): ArrayList<String> {
        val string = MailApp.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "")
        return if (string == "") {
            ArrayList()
        } else {
            // dropLastWhile removes trailing empty entries. For example, a stored "a#@#" loads
            // back as [a], so trailing empty strings do not survive a save and reload.
            ArrayList(string!!.split("#@#").dropLastWhile { it.isEmpty() })
        }
    }
    /**
     * Joins the elements with #@#. For example, [a, b] is stored as a#@#b. An element that itself
     * contains the delimiter will split into several entries on load. A null or empty list is
     * stored as an empty value.
     */
    @JvmStatic
    fun saveStringList(prefsName: String, key: String, list: ArrayList<String>?) {
        var joined: String
        if (list != null && list.size != 0) {
            joined = list[0]
            for (i in 1 until list.size) {
                joined = joined + "#@#" + list[i]
            }
        } else {
            joined = ""
        }
        val editor = MailApp.getInstance().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
        editor.putString(key, joined)
        // commit() writes synchronously, so the data is on disk when this returns.
        editor.commit()
    }
    /**
     * Returns 00:00:00.000 on 1 January of the current year in the default time zone.
     */
    @JvmStatic
    fun startOfYear(): Long {
        val calendar = Calendar.getInstance()
        val now = Calendar.getInstance()
        now.time = Date()
        calendar.set(Calendar.YEAR, now.get(Calendar.YEAR))
        calendar.set(Calendar.MONTH, 0)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return startOfDay(calendar.timeInMillis)
    }
    /**
     * Drops the time-of-day from the instant in the default time zone. For example, 15:42 on some
     * day gives that day's midnight.
     */
    @JvmStatic
    fun startOfDay(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // The six-argument set leaves milliseconds alone, which is why they are cleared on the
        // next line.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
    /**
     * The first non-null context wins, and later calls never replace it. The application context
     * is kept rather than the given one, so an Activity is not retained.
     */
    @JvmStatic
    fun initAppContext(context: Context?) {
        if (context != null && appContext == null) {
            appContext = context.applicationContext
        }
    }
    /**
     * Sums file lengths recursively. If listing a directory fails, the exception is caught and the
     * size gathered so far is returned, so the result can be an undercount rather than an error.
     */
    @JvmStatic
    fun getDirectorySize(dir: File): Long {
        var size = 0L
        try {
            val files = dir.listFiles()!!
            for (i in files.indices) {
                size += if (files[i].isDirectory) getDirectorySize(files[i]) else files[i].length()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }
    /**
     * A null stream is ignored. A close failure is logged under the prefixed IOUtil tag and never
     * rethrown.
     */
    @JvmStatic
    fun closeInputStreamSafely(stream: InputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (e: IOException) {
                logErrorTagged("IOUtil", "closeSecure IOException")
            }
        }
    }
    /**
     * The message and throwable are wrapped in a new Exception; a null message becomes the text
     * "null". The crash-report method is looked up by reflection on first use and then cached.
     */
    @JvmStatic
    fun postCaughtException(throwable: Throwable?, message: String?) {
        try {
            val exception = Exception("" + message, throwable)
            if (!crashReportUnavailable) {
                // The lookup runs only once. Any failure here or in invoke, including a missing
                // class, sets crashReportUnavailable so later calls skip reporting.
                if (crashReportMethod == null) {
                    crashReportMethod = Class.forName("com.tencent.bugly.crashreport.CrashReport")
                        .getDeclaredMethod("postCatchedException", Throwable::class.java)
                    crashReportMethod!!.isAccessible = true
                }
                crashReportMethod!!.invoke(null, exception)
            }
        } catch (t: Throwable) {
            crashReportUnavailable = true
        }
    }
    /**
     * Throws IllegalStateException when no push controller has been set up.
     */
    @JvmStatic
    fun currentPushType(): PushType {
        val controller = PushHolder.current ?: throw IllegalStateException("SMPush not init")
        // The mapping relies on the platform enum's declaration order, so reordering that enum
        // changes the result. An ordinal above 4 throws UnsupportedOperationException.
        return when (controller.getPlatform().ordinal) {
            0 -> PushType.HW
            1 -> PushType.MI
            2 -> PushType.OPPO
            3 -> PushType.VIVO
            4 -> PushType.SPNS
            else -> throw UnsupportedOperationException()
        }
    }
    /**
     * Reads the account-wide counter of the given type that updateMessageCount maintains under the
     * account's email.
     */
    @JvmStatic
    fun getAccountMessageCount(account: GDAccount, type: Int): Int {
        val key = String.format("", "messageCountKey", type)
        return SettingsMenuBuilder.getInstance().getIntPref(account.email, key)
    }
    @JvmStatic
    fun buildLogTag(tag: String?): String {
        return "SecurityComp10105306: " + tag
    }
    /**
     * The folder must have an account, or folder.account.email throws; sumFolderMessageCount skips
     * account-less folders for this reason.
     */
    @JvmStatic
    fun getFolderMessageCount(folder: GDFolder, type: Int): Int {
        val key = String.format("", "messageCountKey", folder.pkey, type)
        return SettingsMenuBuilder.getInstance().getIntPref(folder.account.email, key)
    }
    /**
     * Returns whether the error was taken care of. Auth errors always give false, after an auth
     * handler is started for non-verify tasks. Secondary-auth errors give true when a mission was
     * started with the task's account or with its config. Unfreeze errors give true when a mission
     * ran. Anything else gives false.
     */
    @JvmStatic
    fun handleTaskException(task: BaseTask<*>, e: Exception?): Boolean {
        var handled = false
        // For verify-service tasks no auth handler is started, so only the false result is
        // returned.
        if (SMException.isAuthException(e)) {
            val smException = e as SMException
            val account = AccountManager.getInstance().getAccountById(task.accountId)
            if (account != null && !task.identifier.isKindOfCategory("verifyHttpService")
                && !task.identifier.isKindOfCategory("verifyImapService")
                && !task.identifier.isKindOfCategory("verifySmtpService")) {
                val protocol = account.getUseProcotolForSend(task is RawRequest)
                AuthErrorHandleCmd(account, protocol, smException).execute()
            }
            return false
        }
        // Both missions may start, one from the task's HttpConfig and one from its account. The
        // result is true if the account was found, or otherwise if the config mission ran.
        val needSecondaryAuth = SMException.isNeedSecondaryAuth(e)
        var account: GDAccount? = null
        var result = true
        if (needSecondaryAuth) {
            val httpConfig: HttpConfig? = if (task is HttpConfigOwner) task.getHttpConfig() else null
            if (httpConfig != null) {
                SecondaryAuthMission(httpConfig).execute()
                handled = true
            }
            val accountId = task.accountId
            if (accountId != null) {
                account = AccountManager.getInstance().getAccountDao().load(accountId)
            }
            if (account != null) {
                SecondaryAuthMission(account).execute()
            } else {
                result = handled
            }
            return result
        }
        // The task's own HttpConfig is preferred. Only without it is the account loaded and its
        // config used. No account found returns false.
        if (SMException.isNeedUnFreezeHandle(e)) {
            val httpConfig: HttpConfig? = if (task is HttpConfigOwner) task.getHttpConfig() else null
            if (httpConfig != null) {
                UnfreezeMission(httpConfig).execute()
            } else {
                val accountId = task.accountId
                if (accountId != null) {
                    account = AccountManager.getInstance().getAccountDao().load(accountId)
                }
                if (account == null) {
                    return handled
                }
                UnfreezeMission(account.httpConfig).execute()
            }
            handled = true
        }
        return handled
    }
    /**
     * Null or empty input gives an empty array. An odd length drops the last character. For
     * example, "1F": '1' shifted left 4 gives 16, which XOR 15 gives 31. A non-hex character stops
     * the loop, and bytes not yet filled stay 0.
     */
    @JvmStatic
    fun hexToBytes(hex: String?): ByteArray {
        if (TextUtils.isEmpty(hex)) {
            return ByteArray(0)
        }
        val upper = hex!!.uppercase(Locale.ENGLISH)
        val size = upper.length / 2
        val result = ByteArray(size)
        try {
            val bytes = upper.toByteArray(Charsets.UTF_8)
            for (i in 0 until size) {
                val high = ByteArray(1)
                high[0] = bytes[i * 2]
                // Byte.decode parses one hex digit at a time with the 0x prefix; the high digit is
                // then moved into the upper four bits.
                val highBits = (java.lang.Byte.decode("0x" + String(high, Charsets.UTF_8)).toInt() shl 4).toByte()
                val low = byteArrayOf(bytes[i * 2 + 1])
                result[i] = (highBits.toInt() xor java.lang.Byte.decode("0x" + String(low, Charsets.UTF_8)).toInt()).toByte()
            }
        } catch (e: NumberFormatException) {
            // The error is only logged; the partly filled array is still returned.
            logError("HexUtil", "hex string 2 byte array exception : " + e.message)
        }
        return result
    }
    @JvmStatic
    fun describeRequest(request: WebResourceRequest): String {
        val url = request.url
        return "WebResourceRequest{url:" + url?.toString() + "}"
    }
    /**
     * Adds up the type-0 counter of every folder that belongs to an account.
     */
    @JvmStatic
    fun sumFolderMessageCount(): Long {
        val folders = MailApp.getInstance().daoSession.getGDFolderDao().loadAll()
        var count = 0L
        for (folder in folders) {
            // Folders without an account are skipped because getFolderMessageCount dereferences
            // folder.account.
            if (folder.account == null) continue
            count += getFolderMessageCount(folder, 0).toLong()
        }
        return count
    }
    /**
     * Adds up the type-1 account counters across all accounts.
     */
    @JvmStatic
    fun sumStarredMessageCount(): Long {
        var count = 0L
        for (account in AccountManager.getInstance().allAccounts) {
            count += getAccountMessageCount(account, 1).toLong()
        }
        return count
    }
    /**
     * An existing destination is returned as it is, without copying or comparing. Otherwise the
     * parent directories and the file are created and the bytes transferred through channels. It
     * returns null when the directory or file cannot be created.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(srcPath: String, dstPath: String): File? {
        val existing = File(dstPath)
        if (existing.exists()) {
            return existing
        }
        val target = File(dstPath)
        val parent = target.parentFile
        // createNewFile returns false if the file appears between the check above and this call;
        // in that case null is returned.
        if ((parent.exists() || parent.mkdirs()) && target.createNewFile()) {
            var inChannel: FileChannel? = null
            var outChannel: FileChannel? = null
            try {
                inChannel = FileInputStream(srcPath).channel
                outChannel = FileOutputStream(target).channel
                inChannel.transferTo(0L, inChannel.size(), outChannel)
            } finally {
                inChannel?.close()
                outChannel?.close()
            }
            return target
        }
        return null
    }
    @JvmStatic
    fun logError(tag: String?, message: String) {
        Log.e("SecurityComp10105306: " + tag, message)
    }
    /**
     * Fills in a display name, sets the email_name identifier and keeps only the first bean per
     * identifier. The passed bean is changed even when an existing bean with the same identifier
     * is returned instead.
     */
    @JvmStatic
    fun mergeAddress(map: HashMap<String, AddressBean>, bean: AddressBean): AddressBean {
        bean.name = displayNameOrEmailPrefix(bean.name, bean.email)
        val identifier = joinWithUnderscore(bean.email, bean.name)
        bean.setIdentifier(identifier)
        val existing = map[identifier]
        if (existing == null) {
            map[identifier] = bean
            return bean
        }
        return existing
    }
    @JvmStatic
    fun logErrorTagged(tag: String?, message: String) {
        Log.e(buildLogTag(tag), message)
    }
    @JvmStatic
    fun createAddress(map: HashMap<String, AddressBean>, name: String?, email: String): AddressBean {
        val bean = AddressBean()
        bean.name = displayNameOrEmailPrefix(name, email)
        bean.email = email
        val identifier = joinWithUnderscore(bean.email, bean.name)
        bean.setIdentifier(identifier)
        val existing = map[identifier]
        if (existing == null) {
            map[identifier] = bean
            return bean
        }
        return existing
    }
    /**
     * Null or empty input gives an empty result.
     */
    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes != null && bytes.size != 0) {
            val builder = StringBuilder()
            for (i in bytes.indices) {
                // Masking with 0xff makes bytes unsigned. For example, -1 gives "ff" instead of a
                // sign-extended value.
                val hex = Integer.toHexString(bytes[i].toInt() and 0xff)
                // Single-digit values get a leading zero, so 10 becomes "0a" and every byte is two
                // characters.
                if (hex.length == 1) {
                    builder.append('0')
                }
                builder.append(hex)
            }
            return builder.toString()
        }
        return ""
    }
    @JvmStatic
    fun logInfo(tag: String?, message: String) {
        Log.i("SecurityComp10105306: " + tag, message)
    }
    /**
     * Colors every regex match in text.
     */
    @JvmStatic
    fun highlightMatches(color: Int, text: String, regex: String): SpannableString {
        val spannable = SpannableString(text)
        // The regex runs on a lowercased copy, so a lowercase pattern matches regardless of the
        // text's case. The match offsets are then applied to the original text.
        val matcher = Pattern.compile(regex).matcher(SpannableString(text.lowercase(Locale.getDefault())))
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
    @JvmStatic
    fun logInfoTagged(tag: String?, message: String) {
        Log.i(buildLogTag(tag), message)
    }
    @JvmStatic
    fun matchesFormat(s: String): Boolean {
        return Pattern.matches("", s)
    }
    /**
     * Documents that DocumentViewActivity supports open in-app, with the path, MIME type and
     * body-part key passed as extras; everything else goes to openWithExternalApp.
     */
    @JvmStatic
    fun openAttachment(context: Context, part: GDBodyPart, mime: String) {
        val supported = DocumentViewActivity.isSupportedDocument(context, part.absolutePath)
        SMLogger.getInstance().e("openFile", "support: " + supported + "absolutePath:" + part.absolutePath)
        if (supported) {
            val absolutePath = part.absolutePath
            val pkey = part.pkey
            val intent = Intent(context, DocumentViewActivity::class.java)
            intent.putExtra("k_path", absolutePath)
            intent.putExtra("k_mime", mime)
            intent.putExtra("k_bodyPart_id", pkey as Serializable?)
            context.startActivity(intent)
        } else {
            openWithExternalApp(context, part.absolutePath, mime)
        }
    }
    /**
     * Returns null when the length is from 5 to 16 inclusive and a non-null string otherwise. For
     * example, "abcd" gives non-null and "abcde" gives null.
     */
    @JvmStatic
    fun validateLength(s: String): String? {
        if (s.length < 5) {
            return ""
        }
        if (s.length > 16) {
            return ""
        }
        return null
    }
    /**
     * Opens the file through a FileProvider URI in a chooser. No matching app shows a long toast;
     * any exception shows a short toast and is logged.
     */
    @JvmStatic
    fun openWithExternalApp(context: Context, path: String, mime: String) {
        var mimeType = mime
        try {
            // An empty or generic binary MIME type is replaced with one guessed from the path's
            // extension.
            if (mimeType.isEmpty() || "application/octet-stream" == mimeType) {
                mimeType = path.guessMimeTypeFromPath()
            }
            val type = if ("application/octet-stream" == mimeType) "*/*" else mimeType
            val file = File(path)
            val uri = FileProvider.getUriForFile(context, MailApp.getInstance().fileProviderAuthority(), file)
            val intent = Intent("android.intent.action.VIEW")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, type)
            // Only default-category activities that can handle this data and type are counted.
            val list = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.isEmpty()) {
                Toast.makeText(context, R.string.no_usable_third_app, Toast.LENGTH_LONG).show()
                return
            }
            // Read access is granted to each candidate package explicitly, since the chooser
            // wrapper may not pass the intent's grant flag on to the chosen app.
            for (info in list) {
                context.grantUriPermission(info.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.please_choose_app_open)))
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.no_usable_third_app), Toast.LENGTH_SHORT).show()
            SMLogger.getInstance().logException("OpenExternalFileError", e)
        }
    }
    // Other names the callers give the helpers below.
    @JvmStatic
    fun hideKeyboardForActivity(activity: Activity) = hideKeyboard(activity)

    /**
     * Delegates to formatFileSize3, which uses two decimals.
     */
    @JvmStatic
    fun formatFileSizeDecimal(bytes: Double): String = formatFileSize3(bytes)

    @JvmStatic
    fun formatFileSizeDecimal(bytes: Long): String = formatFileSize3(bytes.toDouble())

    @JvmStatic
    fun format(time: Long, pattern: String?): String = formatDate(time, pattern)

    @JvmStatic
    fun openFileExternally(context: Context, path: String, mime: String) = openWithExternalApp(context, path, mime)

    /**
     * Delegates to requestFocusDelayed.
     */
    @JvmStatic
    fun showKeyboardDelayed(editText: EditText?) = requestFocusDelayed(editText)

    @JvmStatic
    fun setViewMargins(view: View, left: Int?, top: Int?, right: Int?, bottom: Int?) =
        view.setViewMargins(left, top, right, bottom)

    @JvmStatic
    fun getNameOrLocalPart(name: String?, email: String): String = displayNameOrEmailPrefix(name, email)

    /**
     * Delegates to formatFileSize2, which uses whole numbers.
     */
    @JvmStatic
    fun getSimpleSize(bytes: Double): String = formatFileSize2(bytes)

    /**
     * As in formatDate, only a null format gets the default pattern.
     */
    @JvmStatic
    fun formatDateWithDefaults(time: Long, format: String? = null): String = formatDate(time, format)

    @JvmStatic
    fun getFileMimeType(file: File): String = file.guessMimeType()

    @JvmStatic
    fun setVariable2(binding: ViewDataBinding, variableId: Int, newValue: Any?, oldValue: Any?) =
        binding.setBindingVariable(variableId, newValue, oldValue)

    @JvmStatic
    fun setBindingVariable(binding: ViewDataBinding, variableId: Int, newValue: Any?, oldValue: Any?) =
        binding.setBindingVariable(variableId, newValue, oldValue)

    /**
     * peekDecorView returns null before the window's view exists, and the call is then a no-op.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.window.peekDecorView()
        if (view != null) {
            (activity.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
    /**
     * Schedules FocusRequestRunnable 300 ms later on the EditText's own message queue. A null
     * EditText is ignored.
     */
    @JvmStatic
    fun requestFocusDelayed(editText: EditText?) {
        if (editText == null) {
            return
        }
        // The weak reference lets the delayed task avoid keeping a destroyed view alive.
        val reference = WeakReference(editText)
        editText.postDelayed(FocusRequestRunnable(reference), 300L)
    }
    /**
     * Nulls are turned into the text "null". For example, (null, b) gives null_b.
     */
    @JvmStatic
    fun joinWithUnderscore(a: String?, b: String?): String {
        return a+"_"+b
    }
    /**
     * Returns null when the file is missing or reading fails. The default charset is UTF-8.
     */
    @JvmStatic
    fun readFileText(file: File, encoding: String? = null): String? {
        if(!file.exists()){
            return null
        }
        try {
            val reader = BufferedReader(InputStreamReader(FileInputStream(file), encoding ?: "utf-8"))
            val stringBuffer = StringBuffer()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                // Every line, the last included, gets a trailing newline. For example, a file
                // holding "a" without a newline reads back as "a\n".
                stringBuffer.append(line).append('\n')
            }
            reader.close()
            return stringBuffer.toString()
        } catch (e: IOException) {
            return null
        }
    }

    @JvmStatic
    fun matchesEmptyPattern(s: String): Boolean {
        return Pattern.compile("").matcher(s).matches()
    }
    /**
     * For example, pattern ###,##0.00 with 1234.5 gives 1,234.50. A formatting exception falls
     * back to value.toString().
     */
    @JvmStatic
    fun formatNumber(pattern: String, value: Double): String {
        val format = DecimalFormat(pattern)
        return try { format.format(value) } catch (e: Exception) { value.toString() }
    }
    /**
     * Same as closeInputStreamSafely except that the tag is logged without the prefix.
     */
    @JvmStatic
    fun closeInputStream(input: InputStream?) {
        if (input != null) {
            try {
                input.close()
            } catch (e: IOException) {
                Log.e("IOUtil", "closeSecure IOException")
            }
        }
    }
    // Treats the buffer as text when its first 16 code points contain no control characters.
    @JvmStatic
    fun isPlainText(source: Buffer): Boolean {
        try {
            val sourceFragment = Buffer()
            // At most 64 bytes are copied into a separate buffer, so the caller's buffer is never
            // consumed.
            source.copyTo(sourceFragment, 0, minOf(source.size, 64L))
            for (i in 0 until 16) {
                if (sourceFragment.exhausted()) {
                    return true
                }
                // A multi-byte sequence cut off at the end of the copied bytes throws
                // EOFException, which is reported as not plain text.
                val codePoint = sourceFragment.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }
    /**
     * Returns false when the file already exists. ensureParentDir throws when the parent directory
     * cannot be made.
     */
    @JvmStatic
    fun createFileIfAbsent(file: File): Boolean {
        ensureParentDir(file)
        return file.createNewFile()
    }
    /**
     * Creates any missing parent directories and throws SMException with FILE_CREATE_FALUT when
     * mkdirs fails.
     */
    @JvmStatic
    @Throws(SMException::class, IOException::class)
    fun ensureParentDir(file: File) {
        val dir = file.parentFile
        if (!dir.exists() && !dir.mkdirs()) {
            throw SMException.generateException(SMException.FILE_CREATE_FALUT)
        }
    }
    /**
     * The prefix check ignores case, so IMAGE/PNG also counts.
     */
    @JvmStatic
    fun isImageMime(mimeType: String): Boolean {
        return mimeType.startsWith("image/",true)
    }
    /**
     * Stores the token and the platform's enum name in the sm_push prefs asynchronously with
     * apply().
     */
    @JvmStatic
    fun savePushToken(token: String, platform: SMPush.Platform) {
        PushLog.debug("", "Saving token")
        val context = SMPush.appContext
        val editor = context.getSharedPreferences("sm_push", Context.MODE_PRIVATE).edit()
        editor.putString("token", token)
        editor.putString("platform", platform.name)
        editor.apply()
    }
    /**
     * Passes skipNull false, so null source values clear the matching target properties.
     */
    @JvmStatic
    fun copyMatchingProperties(source: Any, target: Any): Boolean {
        return copyProperties(source, target, false)
    }
    /**
     * Copies values from source getters named getsm_<property> into the target's get/set<Property>
     * pair. It returns whether any target value changed. A property the target lacks is skipped:
     * its NoSuchMethodException is caught and printed.
     */
    @JvmStatic
    fun copyProperties(source: Any, target: Any, skipNull: Boolean): Boolean {
        val methods = source.javaClass.methods
        val getters = ArrayList<Method>()
        for (method in methods) {
            // Only names that split into exactly two parts qualify. For example, getsm_name maps
            // to property name, but getsm_a_b is ignored.
            val parts = method.name.split("_").dropLastWhile { it.isEmpty() }
            if (parts.size == 2 && parts[0] == "getsm") {
                getters.add(method)
            }
        }
        var changed = false
        for (method in getters) {
            try {
                val value = method.invoke(source)
                if (skipNull && value == null) {
                    continue
                }
                if (copyProperty(value, target, method.name.split("_")[1])) {
                    changed = true
                }
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        return changed
    }
    /**
     * Maps a 0 to 1 progress onto the drawable's frame range, truncating toward zero. For example,
     * min 10, max 110 and 0.5 give frame 60. A view whose drawable is not a LottieDrawable is left
     * alone.
     */
    @JvmStatic
    fun setLottieProgress(view: LottieAnimationView, @FloatRange(from = 0.0, to = 1.0) progress: Float): Unit {
        val drawable = view.drawable as? LottieDrawable
        if (drawable != null) {
            val minFrame = drawable.minFrame
            drawable.setFrame(((drawable.maxFrame - minFrame) * progress + minFrame).toInt())
        }
    }
    /**
     * Reads the target's current value through get<Property> and writes only when it differs by
     * equals(). It returns true exactly when the setter was called.
     */
    @JvmStatic
    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    fun copyProperty(value: Any?, target: Any, property: String): Boolean {
        val targetClass = target.javaClass
        val getter = targetClass.getMethod(buildAccessorName(property, "get"))
        val currentValue = getter.invoke(target)
        // The setter is looked up with the getter's return type, so a setter taking a different
        // type is not found and NoSuchMethodException is thrown.
        val setter = target.javaClass.getMethod(buildAccessorName(property, "set"), getter.returnType)
        return if (value == null) {
            if (currentValue == null) {
                false
            } else {
                setter.invoke(target, null)
                true
            }
        } else if (value == currentValue) {
            false
        } else {
            setter.invoke(target, value)
            true
        }
    }
    /**
     * Upper-cases the first character and keeps the rest. For example, (name, get) gives getName.
     * An empty property throws.
     */
    @JvmStatic
    fun buildAccessorName(property: String, prefix: String): String {
        return prefix + property.substring(0,1).uppercase(Locale.getDefault()) + property.substring(1)
    }
    /**
     * The runtime class of defaultValue picks the typed getter, compared as boxed classes. Other
     * types return defaultValue without reading prefs. A stored value of a different type makes
     * the typed getter throw ClassCastException.
     */
    @JvmStatic
    fun <T : Any> getPreference(prefsName: String, key: String, defaultValue: T): T {
        val preferences = BaseApp.instance.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        @Suppress("UNCHECKED_CAST")
        return when ( defaultValue::class.java){
            String::class.java ->
                preferences.getString(key, defaultValue as String)
            Int::class.javaObjectType -> preferences.getInt(key, defaultValue as Int)
            Boolean::class.javaObjectType -> preferences.getBoolean(key, defaultValue as Boolean)
            Float::class.javaObjectType -> preferences.getFloat(key, defaultValue as Float)
            Long::class.javaObjectType -> preferences.getLong(key, defaultValue as Long)
            else -> defaultValue
        } as T
    }
    /**
     * Writes a setting and its signature into two files in a per-process private directory, but
     * only when neither is empty and the verifier check passes on sig and the setting's MD5. It
     * returns true only when both files were written.
     */
    @JvmStatic
    fun saveCloudSetting(context: Context,name:String?,sig:String?,setting:String?):Boolean{
        if(StringUtil.isEmpty(sig)||StringUtil.isEmpty(setting)){
            GDTLogger.d(String.format("Fail to update Cloud setting due to sig or setting is empty,name=%s\tsig=%s\tsetting=%s",name,sig,setting))
            return false
        }
        val verifier = com.qq.e.comm.util.a.a()
        if(!verifier.a(sig, Md5Util.encode(setting))){
            GDTLogger.d(String.format("Fail to update Cloud setting due to sig verify fail,name=%s\tsig=%s\tsetting=%s",name,sig,setting))
            return false
        }
        // The directory name is derived from the current process name, so each process keeps its
        // own copies.
        val absolutePath =  SystemUtil.buildNewPathByProcessName("")
        val dir = context.getDir(absolutePath, Context.MODE_PRIVATE)
        if(!dir.exists()){
            dir.mkdirs()
        }
        // The config and the signature go to two separate files named after name, which
        // loadCachedConfig reads back with the same names.
        val configFile = File(dir,name + ".cfg")
        val signatureFile = File(dir,name + "")
        val configWriter: FileWriter = try {
            FileWriter(configFile)
        } catch (e: Exception) {
            configFile.delete()
            signatureFile.delete()
            return false
        }
        var signatureWriter: FileWriter? = null
        try {
            configWriter.write(setting)
            signatureWriter = FileWriter(signatureFile)
            signatureWriter.write(sig)
        } catch (e: Exception) {
            // After a write failure both files are deleted, so a half-written pair is never left
            // for loadCachedConfig.
            configFile.delete()
            signatureFile.delete()
            try {
                configWriter.close()
                signatureWriter?.close()
            } catch (e: Exception) {
            }
            return false
        } catch (t: Throwable) {
            // Errors that are not Exceptions close the writers and are rethrown unchanged, without
            // deleting the files.
            try {
                configWriter.close()
                signatureWriter?.close()
            } catch (e: Exception) {
            }
            throw t
        }
        try {
            configWriter.close()
            signatureWriter.close()
        } catch (e: Exception) {
        }
        return true
    }
    /**
     * Reads back the pair written by saveCloudSetting and returns the signature and the
     * Base64-decoded config. It returns null when the directory or either file is missing, either
     * is empty, verification fails or reading throws.
     */
    @JvmStatic
    fun loadCachedConfig(context: Context, name: String?): Pair<String, String>? {
        val absolutePath =  SystemUtil.buildNewPathByProcessName("")
        val dir = context.getDir(absolutePath, Context.MODE_PRIVATE)
        if (!dir.exists()) {
            return null
        }
        val signatureFile = File(dir, name + "")
        val configFile = File(dir, name + ".cfg")
        if (!signatureFile.exists() || !configFile.exists()) {
            return null
        }
        try {
            val signature = StringUtil.readAll(signatureFile)
            val configContent = StringUtil.readAll(configFile)
            if (!TextUtils.isEmpty(signature) && !TextUtils.isEmpty(configContent)) {
                val verifier = com.qq.e.comm.util.a.a()
                if (verifier.a(signature, Md5Util.encode(configContent))) {
                        // Verification runs on the stored text before Base64 decoding, so the
                        // signature covers the encoded form.
                        return Pair(signature, String(Base64.decode(configContent, Base64.DEFAULT), Charsets.UTF_8))
                }
            }
           GDTLogger.d("verify $name setting fail")
           return null
        } catch (e: Exception) {
           GDTLogger.d("exception while loading local $name")
        }
        return null
    }
    /**
     * Whole numbers only, with no unit text; callers must work out the unit from the same
     * thresholds. For example, 1,572,864 bytes is above 1,048,576, gives 1.5, and prints as 2
     * under half-even rounding.
     */
    @JvmStatic
    fun formatFileSize2(bytes: Double): String {
        return when {
            // Values above 1024 to the power 3 are shown in units of 1024 to the power 3; exactly
            // 1,048,576 falls through to the last branch as 1,024.
            bytes > 1.073741824E9 -> formatNumber("###,###", bytes / 1024.0 / 1024.0 / 1024.0)+ ""
            bytes > 1048576.0 -> formatNumber("###,###", bytes / 1024.0 / 1024.0)+ ""
            else -> formatNumber("###,###", bytes / 1024.0)+ ""
        }
    }
    /**
     * A null stream is ignored, and a close failure is logged under the plain IOUtil tag.
     */
    @JvmStatic
    fun closeOutputStream(output: OutputStream?) {
        if (output != null) {
            try {
                output.close()
            } catch (e: IOException) {
                Log.e("IOUtil", "closeSecure IOException")
            }
        }
    }
    /**
     * Same thresholds as formatFileSize2, but with two decimals. For example, 1,572,864 bytes
     * gives 1.50 and 1,048,576 gives 1,024.00.
     */
    @JvmStatic
    fun formatFileSize3(bytes: Double): String {
        return when {
            bytes > 1.073741824E9 -> formatNumber("###,##0.00", bytes / 1024.0 / 1024.0 / 1024.0)+ ""
            bytes > 1048576.0 -> formatNumber("###,##0.00", bytes / 1024.0 / 1024.0)+ ""
            else -> formatNumber("###,##0.00", bytes / 1024.0)+ ""
        }
    }
    /**
     * Compares one field of the certificate's subject DN with expectedValue. For example, field CN
     * in "CN=Foo, O=Bar" yields Foo. It returns false for a null certificate, an empty field or an
     * empty expected value.
     */
    @JvmStatic
    fun checkCertificateField(cert: X509Certificate?, fieldName: String?, expectedValue: String?): Boolean {
        if (cert == null || TextUtils.isEmpty(fieldName) || TextUtils.isEmpty(expectedValue)) {
            return false
        }
        var actualValue: String? = null
        val subject = cert.subjectDN.name
        // The search runs on the uppercased subject, so fieldName must be given in upper case to
        // be found.
        val fieldIndex = subject.uppercase(Locale.getDefault()).indexOf("$fieldName=")
        if (fieldIndex != -1) {
            val endIndex = subject.indexOf(",", fieldIndex)
            // The value is cut from the original subject, so its case is kept, up to the next
            // comma or the end of the string.
            val startIndex = fieldIndex + fieldName!!.length + 1
            if (endIndex != -1) {
                actualValue = subject.substring(startIndex, endIndex)
            } else {
                actualValue = subject.substring(startIndex)
            }
        }
        return expectedValue == actualValue
    }
    @JvmStatic
    fun isVideoMime(mimeType: String): Boolean {
        return mimeType.startsWith("video/",true)
    }
    @JvmStatic
    fun closeOutputStreamSafely(stream: OutputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (e: IOException) {
                logErrorTagged("IOUtil", "closeSecure IOException")
            }
        }
    }
    /**
     * An empty input is returned as it is. URLs that are not http or https, and malformed ones,
     * give an empty host. Otherwise the host of the parsed URL is returned.
     */
    @JvmStatic
    @TargetApi(9)
    fun getHostFromUrl(url: String?): String? {
        if (TextUtils.isEmpty(url)) {
            Log.i("UriUtil", "url is null")
            return url
        }
        try {
            if (!URLUtil.isNetworkUrl(url)) {
                Log.w("UriUtil", "url don't starts with http or https")
                return ""
            }
            return URL(url!!.replace(Regex(""), "/")).host
        } catch (e: MalformedURLException) {
            Log.w("UriUtil", "getHostByURI error  MalformedURLException : " + e.message)
            return ""
        }
    }
    /**
     * An empty input gives null. A value that is not an http or https URL is returned unchanged,
     * and network URLs are reduced to their host.
     */
    @JvmStatic
    fun normalizeWhiteListUrl(input: String?): String? {
        if (TextUtils.isEmpty(input)) {
            Log.i("UriUtil", "whiteListUrl is null")
            return null
        }
        if (!URLUtil.isNetworkUrl(input)) {
            return input
        }
        return getHostFromUrl(input)
    }

    /**
     * Classifies the active connection: 0 for no connection or another type, 4 for WIFI, and for
     * MOBILE 1 when a default proxy host is set, otherwise 3 or 2 by telephony network type.
     */
    @JvmStatic
    fun getNetworkType2(): Int {
        val appContext = BaseApp.instance.applicationContext
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnected) {
            return 0
        }
        val typeName = networkInfo.typeName
        if (typeName.equals("WIFI", ignoreCase = true)) {
            return 4
        } else if (typeName.equals("MOBILE", ignoreCase = true)) {
            if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
                return 1
            }
            val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // The listed TelephonyManager network-type codes give 3; every other code, unknown
            // included, gives 2.
            return when (telephonyManager.networkType) {
                3, 5, 6, 8, 9, 10, 12, 13, 14, 15 -> 3
                else -> 2
            }
        }
        return 0
    }

}
