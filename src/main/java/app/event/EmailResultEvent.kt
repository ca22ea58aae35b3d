package app.event

/**
 * 带邮箱地址的结果事件, 邮箱地址通过邮箱字符串来传递
 */
class EmailResultEvent(type: String, success: Boolean, userInfo: Any?, val email: String) :
    BaseEvent(type, success, userInfo)
