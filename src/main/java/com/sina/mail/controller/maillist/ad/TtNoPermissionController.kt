/*
 * Tells the ad SDK it may not use location, phone state, wifi state, external writes or alist,
 * since every override returns false.
 */
package com.sina.mail.controller.maillist.ad

import com.bytedance.sdk.openadsdk.TTCustomController

class TtNoPermissionController: TTCustomController() {
    override fun isCanUseLocation(): Boolean {
        return false
    }

    override fun isCanUsePhoneState(): Boolean {
        return false
    }

    override fun alist(): Boolean {
        return false
    }

    override fun isCanUseWifiState(): Boolean {
        return false
    }

    override fun isCanUseWriteExternal(): Boolean {
        return false
    }
}
