package picker

/**
 * What the media picker remembers while the app runs: whether the compress box of the bottom bar
 * and the preview is checked, and the theme's primary colour.
 */
object PickerPreferences {
    var compressChecked = false
    var primaryColor = 0
}
