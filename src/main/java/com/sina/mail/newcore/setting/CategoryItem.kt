/*
 * Defines the row kinds of the category manager list. Each kind carries its own identity and
 * content checks. isItemTheSame tests only the subtype, so two rows of the same kind count as one
 * item. isContentTheSame then compares the fields that drive what the row displays.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.fmcore.FMFolder

/**
 * The one field every row kind shares. Label, FolderSwitch and FolderEdit default it to an empty
 * string.
 */
sealed interface CategoryItem {
    val label: String

    data class InfoLabel(
        override val label: String,
        val labelTwo: String
    ) : CategoryItem {

        /**
         * Because matching is by type alone, an InfoLabel whose texts change is treated as the
         * same row with new content, not as a removal plus an insertion.
         */
        override fun isItemTheSame(other: Any?): Boolean {
            return other is InfoLabel
        }

        override fun isContentTheSame(other: Any?): Boolean {
            return other is InfoLabel && other.label == label && other.labelTwo == labelTwo
        }
    }

    data class Switch(
        override val label: String,
        val checked: Boolean,
        val showDividerLine: Boolean = false
    ) : CategoryItem {

        override fun isItemTheSame(other: Any?): Boolean {
            return other is Switch
        }

        override fun isContentTheSame(other: Any?): Boolean {
            // Checks all three constructor fields, so it gives the same answer as the data class
            // equals.
            return other is Switch && other.label == label
                    && other.checked == checked
                    && other.showDividerLine == showDividerLine
        }
    }

    data class FolderSwitch(
        override val label: String = "",
        val folder: FMFolder,
        val showDividerLine: Boolean
    ) : CategoryItem {

        override fun isItemTheSame(other: Any?): Boolean {
            return other is FolderSwitch
        }

        override fun isContentTheSame(other: Any?): Boolean {
            // folder is compared with FMFolder's own equals, so what counts as a changed folder
            // depends on that class.
            return other is FolderSwitch && other.label == label
                    && other.folder == folder
                    && other.showDividerLine == showDividerLine
        }
    }

    data class Label(
        override val label: String = ""
    ) : CategoryItem {

        override fun isItemTheSame(other: Any?): Boolean {
            return other is Label
        }

        override fun isContentTheSame(other: Any?): Boolean {
            return other is Label && other.label == label
        }
    }

    data class FolderEdit(
        override val label: String = "",
        val folder: FMFolder,
        val showDividerLine: Boolean = true
    ) : CategoryItem {

        override fun isItemTheSame(other: Any?): Boolean {
            return other is FolderEdit
        }

        override fun isContentTheSame(other: Any?): Boolean {
            return other is FolderEdit && other.label == label
                    && other.folder == folder
                    && other.showDividerLine == showDividerLine
        }
    }

    data class Add(
        override val label: String,
    ) : CategoryItem {

        override fun isItemTheSame(other: Any?): Boolean {
            return other is Add
        }

        override fun isContentTheSame(other: Any?): Boolean {
            return other is Add && other.label == label
        }
    }

    /**
     * Both checks take Any?. In every implementation, a null argument or one of another type
     * yields false.
     */
    fun isItemTheSame(other: Any?): Boolean
    fun isContentTheSame(other: Any?): Boolean
}
