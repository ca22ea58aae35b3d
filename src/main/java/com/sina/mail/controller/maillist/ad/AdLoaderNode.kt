package com.sina.mail.controller.maillist.ad

/**
 * Node in a singly linked loader chain. next is null at the tail.
 */
interface AdLoaderNode {

    var next:AdLoaderNode?

    fun onDestroy()

    fun release()

    interface AdLoaderCallback {

        fun onNext()
        fun onClosed(close:Boolean)

    }

}
