package com.sina.mail.controller.search

class SearchContactComparator : Comparator<SearchContactAdapter.SearchContactModel> {
    override fun compare(o1: SearchContactAdapter.SearchContactModel, o2: SearchContactAdapter.SearchContactModel): Int {
        var result: Int
        val a = o1
        val b = o2
        // Within one section, contacts order by pinyin name, then by account email.
        if (a.sectionTitle == b.sectionTitle) {
            result = a.displayNamePinyin.compareTo(b.displayNamePinyin)
            if (result != 0) {
                return result
            }
            result = a.accountEmail.compareTo(b.accountEmail)
            if (result != 0) {
                return result
            }
        }
        // Across sections "@" sorts first and "#" last, others by string order: "@", "A", "B",
        // "#".
        result = if (a.sectionTitle == "@" || b.sectionTitle == "#") {
            -1
        } else if (a.sectionTitle == "#" || b.sectionTitle == "@") {
            1
        } else {
            a.sectionTitle.compareTo(b.sectionTitle)
        }
        return result
    }
}
