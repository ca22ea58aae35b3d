package com.sina.lib.common.async

import app.task.TaskKey

/**
 * The name the app's requests give their identifier: a [TaskKey] of a category and a feature.
 */
open class AsyncCallback(category: String, feature: String?) : TaskKey(category, feature)
