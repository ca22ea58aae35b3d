package com.sina.mail.controller.maillist.ad

/**
 * Node in a singly linked loader chain. getNext() is null at the tail.
 */
interface AdLoaderNode {

    fun getNext(): AdLoaderNode?

    fun setNext(next: AdLoaderNode?)

    fun onDestroy()

    fun release()

    interface AdLoaderCallback {

        fun onNext()
        fun onClosed(close:Boolean)

    }

}
