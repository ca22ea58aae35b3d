/*
 * BaseEvent subtype whose userInfo must not be null.
 */
package app.event

class ResultEvent(type: String, success: Boolean, userInfo: Any) :
    BaseEvent(type, success, userInfo)
