/*
 * Holds mutable state for drawing or setting an unlock pattern, plus fixed prompt texts; it has no
 * logic itself.
 */
package com.sina.mail.controller.applocker

class GestureLockerState {
    var pattern: String? = null

    val message1 = "请再次绘制解锁图案"
    val message2 = "手势解锁图案设置成功！"
    val message3 = "解锁成功！"
    /**
     * The format puts 4, the minimum number of points, into the text.
     */
    val message4 = String.format("至少连接个%d点，请重新绘制", 4)
    val message5 = "与上次绘制不一致，请重新绘制"
    val message6 = "密码错误，请重试"

    var previousPattern: String? = null

    var checkResult: String? = null

    var count = 0

    var isDrawing = false

    var isSetting = false

}
