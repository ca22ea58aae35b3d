/*
 * Turns a multi-permission request into a PermissionRequestTask for the activity or fragment given
 * at construction. Permissions listed in PermissionCatalog.specialPermissions are split from the
 * others, with background location moved back on some platform levels. The request is rebuilt with
 * only the ordinary ones when any were split off, and the special set is handed to the task
 * separately. prepare, request and add all just call prepareRequest.
 */
package permission

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sina.mail.lib.permission.MultiPermissionsRequest
import permissioncatalog.PermissionCatalog
import permissiontask.PermissionRequestTask

class PermissionRequester {

    var activity: FragmentActivity? = null
    var fragment: Fragment? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }


    internal fun prepareRequest(request: MultiPermissionsRequest): PermissionRequestTask {
        var curRequest = request

        val otherPermissions: MutableSet<String> = mutableSetOf()
        val specialPermissions: MutableSet<String> = mutableSetOf()

        val sdkInt: Int = Build.VERSION.SDK_INT

        // The target SDK comes from the activity if one is set, else from the fragment's context,
        // which requireContext provides only while the fragment is attached.
        val targetApi: Int = activity?.let { it.applicationInfo.targetSdkVersion }
                ?: fragment!!.requireContext().applicationInfo.targetSdkVersion

        curRequest.permissions.forEach { p: String ->
            if (PermissionCatalog.specialPermissions.contains(p)) specialPermissions.add(p)
            else otherPermissions.add(p)
        }

// Android 10/Android 11 处理 ACCESS_BACKGROUND_LOCATION 权限：ACCESS_BACKGROUND_LOCATION 不挪到特殊权限列表
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // Background location counts as ordinary on API 29, and on API 30 only when the app
            // targets below 30. For example, on API 30 with target 29 it moves, but with target 30
            // it stays special.
            if (sdkInt == Build.VERSION_CODES.Q ||
                    (sdkInt == Build.VERSION_CODES.R && targetApi < Build.VERSION_CODES.R)) {
                specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                otherPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }

        // make a new request with only other(non-special) permissions(will cause new request created)
        if (curRequest.permissions.size != otherPermissions.size) {
            curRequest = MultiPermissionsRequest(
                    otherPermissions.toTypedArray(),
                    curRequest.iconRes,
                    curRequest.title,
                    curRequest.content)
        }
        return PermissionRequestTask(activity, fragment, curRequest, specialPermissions)
    }

    // The other names the screens call prepareRequest by.
    fun prepare(request: MultiPermissionsRequest) = prepareRequest(request)

    fun request(request: MultiPermissionsRequest) = prepareRequest(request)

    fun add(request: MultiPermissionsRequest) = prepareRequest(request)

}
