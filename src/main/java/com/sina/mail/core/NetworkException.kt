/*
 * SimpleMsgException with a fixed Chinese message asking the user to check their network.
 */
package com.sina.mail.core

class NetworkException : SimpleMsgException("网络有些问题，请检查网络连接")
