package app.util

// Last value reached when stepping from start towards end by step
@PublishedApi
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int =
    when {
        // Example: start 0, end 10, step 3 gives 10 - 1 = 9, the last of 0,3,6,9.
        step > 0 ->
            if (start >= end) end else
                end - (end.mod(step) - start.mod(step)).mod(step)

        step < 0 ->
            if (start <= end) end else
                end + (start.mod(-step) - end.mod(-step)).mod(-step)

        else -> throw IllegalArgumentException("Step is zero.")
    }
