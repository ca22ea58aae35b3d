/*
 * Open BaseEvent subtype with non-null userInfo, meant to be extended.
 */
package app.event

open class UserInfoEvent(type: String, success: Boolean, userInfo: Any) :
    BaseEvent(type, success, userInfo)
