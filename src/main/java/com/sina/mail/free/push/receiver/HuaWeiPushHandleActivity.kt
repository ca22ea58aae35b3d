/*
 * A concrete push hub activity that adds nothing to PushHubActivity's behaviour.
 */
package com.sina.mail.free.push.receiver

import com.sina.mail.lib.push.PushHubActivity

class HuaWeiPushHandleActivity : PushHubActivity()
