/*
 * Orders search contacts by section title, then by pinyin display name, then by account email.
 */
package com.sina.mail.controller.search

class SearchContactComparator : Comparator<SearchContactAdapter.SearchContactModel> {
    override fun compare(o1: SearchContactAdapter.SearchContactModel, o2: SearchContactAdapter.SearchContactModel): Int {
        var result: Int
        val a = o1
        val b = o2
        // Within one section, a pinyin tie falls back to account email. The result is 0 only when
        // both match.
        if (a.mSectionTitle == b.mSectionTitle) {
            result = a.displayNamePinyin.compareTo(b.displayNamePinyin)
            if (result != 0) {
                return result
            }
            result = a.accountEmail.compareTo(b.accountEmail)
            if (result != 0) {
                return result
            }
            return 0
        }
        // Across sections, "@" sorts first and "#" last, and other titles use string order. For
        // example, "@" vs "A" gives -1, "#" vs "A" gives 1, and "B" vs "A" gives a positive
        // number.
        result = if (a.mSectionTitle == "@" || b.mSectionTitle == "#") {
            -1
        } else if (a.mSectionTitle == "#" || b.mSectionTitle == "@") {
            1
        } else {
            a.mSectionTitle.compareTo(b.mSectionTitle)
        }
        return result
    }
}
