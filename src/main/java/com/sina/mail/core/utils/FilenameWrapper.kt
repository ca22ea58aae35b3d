/*
 * Hands out file names that do not clash with a set of used names, adding a _(n) suffix before the
 * extension. Names are kept in a TreeSet ordered so that makeUniqueName can find the lowest free
 * number in a single pass.
 */
package com.sina.mail.core.utils

import java.util.TreeSet
import java.util.regex.Pattern

internal class FilenameWrapper(filenames: Set<String>?) {

    /**
     * Captures the digits of a trailing _(n) that is followed only by an optional extension, for
     * example 12 in a_(12).txt.
     */
    private val numberPattern = Pattern.compile("(?<=_\\()\\d+(?=\\)(\\.[^.]*)?$)")

    /**
     * Unnumbered names sort first, then numbered ones by number, with ties broken lexically.
     * BigInteger means long digit runs cannot overflow. Only identical strings compare equal, so
     * duplicates are dropped.
     */
    private val usedNames = TreeSet(Comparator<String> { o1, o2 ->
        val m1 = numberPattern.matcher(o1)
        val m2 = numberPattern.matcher(o2)
        val hasNumber1 = m1.find()
        val hasNumber2 = m2.find()

        if (hasNumber1 && hasNumber2) {
            val n1 = m1.group().toBigInteger()
            val n2 = m2.group().toBigInteger()
            if (n1 != n2) n1.compareTo(n2) else o1.compareTo(o2)
        } else if (hasNumber1) {
            1
        } else if (hasNumber2) {
            -1
        } else {
            o1.compareTo(o2)
        }
    })

    init {
        if (!filenames.isNullOrEmpty()) {
            usedNames.addAll(filenames)
        }
    }

    /**
     * 添加到具有唯一名称的集合中，以避免名称冲突
     *
     * @param filename 原始文件名
     * @return 唯一名称。 也将会添加到使用过的名称中
     */
    fun reserveFilename(filename: String): String {
        // makeUniqueName does not record its result; only this method reserves the name for later
        // calls.
        val newName = makeUniqueName(filename)
        usedNames.add(newName)
        return newName
    }

    fun makeUniqueName(filenameArg: String): String {
        var filename = filenameArg.replace("/", "_")

        val dotIndex = filename.lastIndexOf(".")
        var body = filename.substringBeforeLast(".")
        var ext = if (dotIndex == -1) "" else filename.substring(dotIndex)
        // Lengths are counted in UTF-8 bytes, not characters, against the 220-byte limit.
        var bodyLen = if (body.isEmpty()) 0 else body.toByteArray().size
        var extLen = if (ext.isEmpty()) 0 else ext.toByteArray().size
        val maximumBytes = 220


        if (bodyLen + extLen > maximumBytes) {
            // An extension over 188 bytes is dropped entirely.
            if (extLen > 188) { // If the extension is too long too, just use all of what's left.
                extLen = 0
                ext = ""
            }

            if (bodyLen + extLen > maximumBytes) {
                // The body is replaced, not truncated, by the current millisecond timestamp in
                // decimal.
                body = System.currentTimeMillis().toString()
                bodyLen = body.toByteArray().size
            }

            filename = body + ext
        }

        // Make file names unique by adding a number to the end.
        var i = 0
        // Relies on the set's order. With used {a.txt, a_(1).txt}, a.txt matches and i becomes 1,
        // then a_(1).txt matches and i becomes 2, giving a_(2).txt. With {a.txt, a_(2).txt} the
        // result is a_(1).txt.
        for (name in usedNames) {
            val newName = if (i == 0) filename else "${body}_(${i})${ext}"
            if (name == newName) {
                i++
            }
        }

        return if (i == 0) filename else "${body}_(${i})${ext}"
    }
}
