package permissiontask

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sina.mail.lib.permission.MultiPermissionsContract
import com.sina.mail.lib.permission.MultiPermissionsRequest
import listcallback.ListResultCallback
import java.util.concurrent.atomic.AtomicInteger

/**
 * One prepared request (PermissionRequester.prepareRequest): the ordinary permissions are asked
 * for through PermissionActivity with its tips; a special permission counts as granted only when
 * the system already grants it. The callback gets the granted and the denied ones, and whether
 * nothing was denied.
 */
class PermissionRequestTask(
    private val activity: FragmentActivity?,
    private val fragment: Fragment?,
    private val request: MultiPermissionsRequest,
    private val specialPermissions: Set<String>,
) {

    fun launch(callback: ListResultCallback) {
        val host = activity ?: fragment!!.requireActivity()
        var launcher: ActivityResultLauncher<MultiPermissionsRequest>? = null
        launcher = host.activityResultRegistry.register(
            "permissionRequest#" + nextKey.incrementAndGet(), MultiPermissionsContract()
        ) { result ->
            launcher?.unregister()
            val granted = ArrayList<String>()
            val denied = ArrayList<String>()
            for (permission in request.permissions) {
                if (result[permission] == true) granted.add(permission) else denied.add(permission)
            }
            for (permission in specialPermissions) {
                if (ContextCompat.checkSelfPermission(host, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission)
                } else {
                    denied.add(permission)
                }
            }
            callback.onResult(granted, denied, denied.isEmpty())
        }
        launcher.launch(request)
    }

    fun execute(callback: ListResultCallback) = launch(callback)

    /** Runs onGranted once every permission is granted. */
    fun request(onGranted: () -> Unit) = launch { _, _, allGranted -> if (allGranted) onGranted() }

    companion object {
        private val nextKey = AtomicInteger()
    }
}
