package diff

/**
 * A list row that belongs to a group: rows with the same index (a contact's first pinyin letter,
 * for example) are shown together.
 */
interface DiffItem {
    fun getIndex(): String
}
