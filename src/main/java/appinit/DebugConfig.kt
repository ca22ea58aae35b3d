package appinit

/** Debug switches of the start: whether the log also goes to logcat (off in a release). */
object DebugConfig {
    var logcatEnabled = false
}
