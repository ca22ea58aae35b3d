/*
 * Picks one push controller for the device by probing vendor services in a fixed order (Honor,
 * Huawei, Xiaomi, OPPO, vivo), pairing the first supported vendor with its matching config type.
 * The first vendor that matches settles the vendor step: if its config is missing, later vendors
 * are not tried and the result is null. selectController then falls back to the SPNS controller
 * built from an ExtendedConfig. The controller field holds the active one, which
 * PushController.isAvailable reads.
 */
package com.sina.mail.lib.push

import android.os.Build
import android.text.TextUtils
import app.push.log.RomInfo as DeviceInfo
import com.heytap.msp.push.HeytapPushManager
import com.hihonor.push.sdk.HonorPushClient
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient
import e.q.b.j.push.HuaweiPushController as HwPushController
import e.q.b.j.push.MiPushController
import e.q.b.j.push.OppoPushController
import e.q.b.j.push.PushController
import e.q.b.j.push.SpnsPushController
import e.q.b.j.push.VivoPushController

object PushControllerFactory {
    var controller: PushController? = null

    fun selectController(configs: List<SMPush.Config>): PushController {
        return selectPlatformController(configs)
            ?: (configs.find { it is SMPush.ExtendedConfig } as? SMPush.ExtendedConfig)?.let { SpnsPushController(it) }
            ?: throw IllegalArgumentException("Not found available config in ${configs.joinToString()}")
    }

    private fun selectPlatformController(configs: List<SMPush.Config>): PushController? {
        // 1. Honor
        val honor = DeviceInfo.brand.contains("honor") && HonorPushClient.getInstance().checkSupportHonorPush(SMPush.appContext)
        if (honor) {
            return if (configs.any { it is SMPush.HonorConfig }) HonorPushController() else null
        }

        // 2. Huawei
        val isHuawei = DeviceInfo.manufacturer.contains("huawei") || DeviceInfo.manufacturer.contains("honor")
        if (isHuawei && isHwidSupported()) {
            return (configs.find { it is SMPush.AppIdConfig } as? SMPush.AppIdConfig)?.let { HwPushController(it) }
        }

        // 3. Xiaomi
        if (!TextUtils.isEmpty(DeviceInfo.miuiVersion) && MiPushClient.shouldUseMIUIPush(SMPush.appContext)) {
            return (configs.find { it is SMPush.AppIdKeyConfig } as? SMPush.AppIdKeyConfig)?.let { MiPushController(it) }
        }

        // 4. OPPO
        HeytapPushManager.init(SMPush.appContext, SMPush.debugEnabled)
        val supportPush = HeytapPushManager.isSupportPush(SMPush.appContext)
        if (supportPush) {
            return (configs.find { it is SMPush.AppKeySecretConfig } as? SMPush.AppKeySecretConfig)?.let { OppoPushController(it) }
        }

        // 5. ViVO
        val vivo = if (DeviceInfo.manufacturer.contains("vivo") || DeviceInfo.manufacturer.contains("bbk")) {
            // initialize is called before isSupport is read, and only on vivo or bbk
            // manufacturers; other devices skip vivo entirely.
            PushClient.getInstance(SMPush.appContext).initialize()
            PushClient.getInstance(SMPush.appContext).isSupport
        } else false
        if (!vivo) return null
        return if (configs.any { it is SMPush.UnstoredAppIdConfig }) VivoPushController() else null
    }

    private fun isHwidSupported(): Boolean {
        return kotlin.runCatching {
            val info = SMPush.appContext.packageManager
                .getPackageInfo("com.huawei.hwid", 0)
            // longVersionCode exists only from API 28 (P); older releases use the int versionCode.
            val huaweiHwidVersion: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
            else
                info.versionCode.toLong()

            // Requires the com.huawei.hwid package at version 30000000 or higher; if the package
            // is absent, getPackageInfo throws and runCatching turns that into false.
            return info != null && huaweiHwidVersion >= 30000000
        }.getOrElse { false }
    }
}
