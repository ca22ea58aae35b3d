/*
 * HeyTap data-message callback service that inherits all behaviour without overrides.
 */
package com.sina.mail.lib.push.service

import com.heytap.msp.push.service.DataMessageCallbackService

internal class OPPOMessageService : DataMessageCallbackService() {
}
