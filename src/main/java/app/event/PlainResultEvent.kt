/*
 * BaseEvent subtype with no extra fields; userInfo may be null.
 */
package app.event

class PlainResultEvent(type: String, success: Boolean, userInfo: Any?) :
    BaseEvent(type, success, userInfo)
