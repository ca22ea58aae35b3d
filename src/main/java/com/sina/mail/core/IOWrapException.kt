package com.sina.mail.core

import java.io.IOException

/**
 * 包装另一个错误
 */
class IOWrapException(cause: Throwable) : IOException(cause)
