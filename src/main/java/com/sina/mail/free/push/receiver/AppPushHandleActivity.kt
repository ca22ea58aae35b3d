/*
 * Inherits all push handling from PushHubActivity and adds nothing of its own.
 */
package com.sina.mail.free.push.receiver

import com.sina.mail.lib.push.PushHubActivity

class AppPushHandleActivity : PushHubActivity() {

}
