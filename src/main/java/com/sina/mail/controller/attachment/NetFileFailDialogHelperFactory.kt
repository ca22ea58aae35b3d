/*
 * Supplies a fresh NetFileFailDialogHelper each time it is invoked, as a no-argument function.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.controller.netdisk.helper.NetFileFailDialogHelper

private object NetFileFailDialogHelperFactory : kotlin.jvm.functions.Function0<NetFileFailDialogHelper> {
    override operator fun invoke(): NetFileFailDialogHelper = NetFileFailDialogHelper()
}
