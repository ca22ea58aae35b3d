/*
 * HeyTap compatible data-message callback service adding no behaviour of its own.
 */
package com.sina.mail.lib.push.service

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

internal class OPPOMessageCallbackService : CompatibleDataMessageCallbackService() {
}
