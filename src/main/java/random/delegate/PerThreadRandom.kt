/*
 * Gives each thread its own lazily created java.util.Random behind the kotlin Random API.
 */
package random.delegate

import java.util.Random

class PerThreadRandom : AbstractDelegatingRandom() {
    private val storage = RandomStorage()

    override val delegate: java.util.Random get() = storage.get()

    class RandomStorage : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
