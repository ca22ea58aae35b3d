/*
 * Contract for one splash ad source in a chain of fallbacks.
 */
package com.sina.mail.controller.ad

interface SplashAdChainNode {
    fun loadNext()
    fun getNext(): SplashAdChainNode?
    fun setNext(ad: SplashAdChainNode?)
    fun onDestroy()
}
