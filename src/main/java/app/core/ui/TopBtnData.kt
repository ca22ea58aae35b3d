/*
 * Both comparisons look only at allReadBtnEnable, so any TopBtnData with the same flag matches,
 * and other item types never do.
 */
package app.core.ui

/**
 * 电子邮件集合——封装集合topbar信息：全部已读按钮
 */
data class TopBtnData(
    var allReadBtnEnable: Boolean
) : AdData() {
    override fun isSameContent(other: AdData): Boolean {
        return this == other || allReadBtnEnable == (other as? TopBtnData)?.allReadBtnEnable
    }

    override fun isSameItem(other: AdData): Boolean {
        return this == other || allReadBtnEnable == (other as? TopBtnData)?.allReadBtnEnable
    }
}
