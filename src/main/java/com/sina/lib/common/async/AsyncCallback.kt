package com.sina.lib.common.async

/**
 * The name the app's requests give their identifier: a [TaskCategory] of a category and a feature.
 */
open class AsyncCallback(category: String, feature: String?) : TaskCategory(category, feature)
