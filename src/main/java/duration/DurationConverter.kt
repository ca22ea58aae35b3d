/*
 * Converts a Long between DurationUnit values via TimeUnit.convert, which truncates fractions and
 * clamps overflow to Long.MIN_VALUE or Long.MAX_VALUE.
 */
package duration

import kotlin.SinceKotlin
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

object DurationConverter {
    @SinceKotlin("1.5")
    @JvmStatic
    fun convert2(l:Long, sourceUnit: DurationUnit, targetUnit: DurationUnit) =
            targetUnit.toTimeUnit().convert(l, sourceUnit.toTimeUnit())
}
