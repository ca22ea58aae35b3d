/*
 * Holds a single mutable, nullable reference to a loader chain node.
 */
package com.sina.mail.controller.maillist.ad

class AdNodeHolder {

    var target: AdLoaderNode? = null

}
