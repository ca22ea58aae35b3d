package app.common.util

import okio.Sink
import okio.sink
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.File
import kotlin.math.roundToInt

/**
 * Small helpers that the Java and Kotlin callers share: value comparison, rounding, list and string
 * helpers, HTML parsing and a file sink.
 */
object CoroutineUtils {

    /** Compares two values in their natural order; null comes first. */
    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    /** The collection's size, or [default] for an iterable without one. */
    @JvmStatic
    fun <T> collectionSizeOrDefault(iterable: Iterable<T>, default: Int): Int =
        if (iterable is Collection<*>) iterable.size else default

    @JvmStatic
    fun <T : Comparable<T>> sort(list: MutableList<T>) = list.sort()

    @JvmStatic
    fun removeSurrounding(text: String, delimiter: String): String = text.removeSurrounding(delimiter)

    @JvmStatic
    fun parseHtml(html: String): Document = Jsoup.parse(html)

    @JvmStatic
    fun sink(file: File, append: Boolean): Sink = file.sink(append)
}
