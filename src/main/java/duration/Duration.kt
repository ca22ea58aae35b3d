/*
 * Wraps a raw Long in an inline value class whose ordering treats the lowest bit specially. The
 * same rule is available on raw values through compareToZero.
 */
package duration

/**
 * 使用inline class，普通情况不会产生对象，参数传递时（如强转为Any时）会生成Duration对象
 */
@SinceKotlin("1.6")
@JvmInline
value class Duration internal constructor(private val rawValue: Long) : Comparable<Duration> {

    override operator fun compareTo(other: Duration): Int {
        return compare(other.rawValue)
    }

    /**
     * When the signs match and the lowest bits differ, only that bit decides the order, and the
     * result is negated for negatives. For example, 100 against 3 gives 0 - 1 = -1, so 100 ranks
     * below 3, while -4 against -3 returns 1. Every other pair falls back to plain Long
     * comparison.
     */
    private fun compare(thatRawValue: Long): Int {
        val thisRawValue = this.rawValue
        // 符号相同且最低位不同时，只比较最低位
        val xor = thisRawValue xor thatRawValue
        if (xor >= 0 && (xor.toInt() and 1) != 0) {
            val bitDiff = (thisRawValue.toInt() and 1) - (thatRawValue.toInt() and 1)
            return if (thisRawValue < 0) -bitDiff else bitDiff
        }
        return thisRawValue.compareTo(thatRawValue)
    }

    companion object {
        const val NANOS_UNIT:Int = 0
        const val INFINITE = Long.MAX_VALUE
        const val NEG_INFINITE = -9223372036854775805

        init {
            // 触发ThreadLocalHolder的初始化
            ThreadLocalHolder
        }

        /**
         * 将原始值与零值比较
         */
        @JvmStatic
        fun compareToZero(rawValue: Long): Int {
            // Zero's lowest bit is 0 and xor with 0 leaves rawValue unchanged, so only positive
            // odd values take this branch, returning 1. The result therefore always equals the
            // sign of rawValue.
            val xor = rawValue xor 0L
            if (xor >= 0 && (xor.toInt() and 1) != 0) {
                val bitDiff = (rawValue.toInt() and 1) - (0L.toInt() and 1)
                return if (rawValue < 0) -bitDiff else bitDiff
            }
            return rawValue.compareTo(0L)
        }
    }


}
