package fontscale

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.sina.mail.MailApp
import com.sina.mail.common.utils.DSUtil

/**
 * The app's text size level, as the text size screen saves it in the "app_pref_common" store:
 * 1 small, 3 large, 4 extra large, anything else medium.
 */
object FontScaleHelper {

    @Suppress("UNCHECKED_CAST")
    val scaleKey = intPreferencesKey("font_scale") as Preferences.Key<Any?>

    /** The saved level once read; -1 until then. */
    var cachedScale: Int = -1

    fun getScale(): Int {
        if (cachedScale < 0) {
            val saved = DSUtil.getSyncNoThrow(MailApp.getInstance(), "app_pref_common", scaleKey).getOrNull()
            cachedScale = saved as? Int ?: 0
        }
        return cachedScale
    }

    /** The text size multiplier of the saved level. */
    fun getFontScale(): Float = when (getScale()) {
        1 -> 0.85f
        3 -> 1.25f
        4 -> 1.4f
        else -> 1.0f
    }

    fun currentScale(): Float = getFontScale()
}
