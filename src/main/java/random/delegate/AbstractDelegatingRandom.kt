/*
 * Adapts a java.util.Random supplied by subclasses to the kotlin.random.Random API, forwarding
 * each sealed override to the delegate.
 */
package random.delegate

import kotlin.random.Random

/**
 * 委托给 java.util.Random 的 Random 基类
 */
abstract class AbstractDelegatingRandom : Random() {
    /**
     * Read on every call, so a subclass may return a different instance each time.
     */
    abstract val delegate: java.util.Random

    // 取高 bitCount 位，bitCount 为 0 时结果为 0
    final override fun nextBits(bitCount: Int) =
        (-bitCount shr 31) and (delegate.nextInt() ushr (32 - bitCount))

    final override fun nextInt(): Int = delegate.nextInt()
    final override fun nextInt(until: Int): Int = delegate.nextInt(until)
    final override fun nextLong(): Long = delegate.nextLong()
    final override fun nextBoolean(): Boolean = delegate.nextBoolean()
    /**
     * Fills the caller's array in place and returns that same array.
     */
    final override fun nextBytes(array: ByteArray): ByteArray {
        delegate.nextBytes(array)
        return array
    }
    final override fun nextFloat(): Float = delegate.nextFloat()
    final override fun nextDouble(): Double = delegate.nextDouble()
}
