/*
 * Pair of a section and an index within it, set only by the constructor; toString gives, for
 * example, "SectionIndex| section: 2 index: 5".
 */
package com.sina.mail.model.dvo;

public class SectionIndex {
    private int section;
    private int index;

    public SectionIndex(int section, int index) {
        this.section = section;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getSection() {
        return section;
    }

    @Override
    public String toString() {
        return "SectionIndex| section: " + section + " index: " + index;
    }
}
