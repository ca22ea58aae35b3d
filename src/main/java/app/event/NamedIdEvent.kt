package app.event

/**
 * 带有一个`String`型ID的事件
 */
class NamedIdEvent(
    type: String,
    success: Boolean,
    userInfo: Any?,
    val id: String = "",
    name: String = "",
    val parentId: Long? = null,
    val label: String? = null
) : BaseEvent(type, success, userInfo)
