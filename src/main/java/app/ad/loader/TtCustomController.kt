/*
 * Denies the TT SDK access to phone state, location and external writes by returning false from
 * each permission check.
 */
package app.ad.loader

import com.bytedance.sdk.openadsdk.TTCustomController

class TtCustomController : TTCustomController() {

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun isCanUseLocation(): Boolean {
        return false
    }

    override fun isCanUseWriteExternal(): Boolean {
        return false
    }
}
