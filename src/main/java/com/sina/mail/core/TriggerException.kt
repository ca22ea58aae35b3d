/*
 * Exception that carries an arbitrary data payload and an empty message.
 */
package com.sina.mail.core

class TriggerException(val data:Any?):SMException()
