/*
 * Validates a proposed attachment filename and returns an error message, or an empty string when
 * the name is accepted. The checks run in order: an empty name, then the weighted length of the
 * part before the last dot, then a character check on the base name and the extension. When the
 * new name has no dot, the existing attachment's extension is checked in its place.
 */
package com.sina.mail.controller.compose

import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.free.R
import kotlin.text.Regex

class FileNameValidator(
    private val activity: MessageComposeActivity,
    private val normalAtt: LocalDraftNormalAttachment
) : (String) -> String {

    companion object {
        /**
         * Used with matches, so the whole string must consist of characters other than *, ., ?, <,
         * |, backslash and slash; an empty base or extension therefore fails too.
         */
        private val REGEX_EXCLUDE_CHARS = Regex("[^*.?<|\\\\/]+")
        private const val MAX_FILE_NAME_LENGTH = 60
    }

    override operator fun invoke(fileName: String): String {
        return when {
            fileName.isEmpty() -> {
                activity.getString(R.string.file_name_not_empty)
            }
            // Example: "报告abc.txt" counts 2+2+1+1+1 = 7, well under the limit of 60.
            getCharactersLengthOfStringAfterRemovingDot(fileName) > MAX_FILE_NAME_LENGTH -> {
                activity.getString(R.string.file_name_length)
            }
            else -> {
                if (fileName.contains(".")) {
                    // For "a.b.txt" the extension is "txt" and the base is "a.b", which fails the
                    // regex because of its dot, so only one dot passes. "name." fails because its
                    // extension is empty.
                    val extensionName = fileName.substringAfterLast(".", fileName)
                    val fileNameWithoutExtension = fileName.substringBeforeLast(".", fileName)
                    if (REGEX_EXCLUDE_CHARS.matches(extensionName) && REGEX_EXCLUDE_CHARS.matches(
                            fileNameWithoutExtension
                        )
                    ) {
                        ""
                    } else {
                        activity.getString(R.string.file_name_regex)
                    }
                } else {
                    // Without a dot, the typed text is the whole base, and the current
                    // attachment's extension, or "unknown" if it has none, is validated alongside
                    // it.
                    if (
                        REGEX_EXCLUDE_CHARS.matches(normalAtt.filename.substringAfterLast(".", "unknown"))
                        && REGEX_EXCLUDE_CHARS.matches(fileName)
                    ) {
                        ""
                    } else {
                        activity.getString(R.string.file_name_regex)
                    }
                }
            }
        }
    }

    /**
     * Counts only characters in U+4E00–U+9FA5 as 2 and ASCII letters as 1; digits, spaces, symbols
     * and other scripts add nothing, so "12_34" scores 0.
     */
    private fun getCharactersLengthOfStringAfterRemovingDot(string: String): Int {
        // Only the text before the last dot is measured, so the extension never adds to the
        // length.
        val fileName = string.substringBeforeLast(".",string)
        var nameLength = 0
        val regexOfChinese = Regex("[\\u4e00-\\u9fa5]")// 匹配单个汉字
        val regexOfEnglish = Regex("[a-zA-Z]")

        for(char in fileName){
            when {
                regexOfChinese.matches(char.toString()) -> nameLength += 2
                regexOfEnglish.matches(char.toString()) -> nameLength += 1
            }
        }

        return nameLength
    }
}
