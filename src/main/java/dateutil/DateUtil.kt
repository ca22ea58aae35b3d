package dateutil

import java.util.Calendar

/** Calendar days from the day of [from] to the day of [to], ignoring the time of day. */
fun daysBetween(from: Calendar, to: Calendar): Int {
    fun dayStart(c: Calendar) = (c.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    // Rounded, so a day of 23 or 25 hours (a clock change) still counts as one.
    return Math.round((dayStart(to) - dayStart(from)) / 86_400_000.0).toInt()
}
