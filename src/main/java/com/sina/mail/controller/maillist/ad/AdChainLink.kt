/*
 * Defines a chainable ad loader node that can be loaded and destroyed.
 */
package com.sina.mail.controller.maillist.ad

/** 广告链接口 */
interface AdChainLink {

    fun setNext(next: AdChainLink?)

    /** 加载 */
    fun load()

    /** 获取下一广告加载器 */
    fun getNext(): AdChainLink?

    /** 销毁 */
    fun onDestroy()

}
