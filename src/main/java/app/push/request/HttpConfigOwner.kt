/*
 * Implemented by requests that can supply an HttpConfig; null is allowed.
 */
package app.push.request

import com.sina.mail.model.dao.HttpConfig

interface HttpConfigOwner {
    fun getHttpConfig(): HttpConfig?
}
