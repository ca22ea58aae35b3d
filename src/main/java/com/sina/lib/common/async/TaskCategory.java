/*
 * Identifies a task by a category and an optional feature, with a null feature stored as an empty
 * string. equals, hashCode and toString all use the string "category|feature" built once in the
 * constructor, so later changes to mFeature do not alter equality; for example ("send", null)
 * gives "send|". isKindOfCategory compares the category alone.
 */
package com.sina.lib.common.async;

import androidx.annotation.NonNull;

public class TaskCategory {

    public final String category;
    protected String mFeature;
    private final String identifier;

    public TaskCategory(@NonNull String category, String feature) {
        this.category = category;
        mFeature = feature == null ? "" : feature;
        identifier = category + "|" + mFeature;
    }

    /**
     * 返回操作的功能特征
     */
    public String getFeature() {
        return mFeature;
    }

    public boolean isKindOfCategory(String categoryValue) {
        return category.equals(categoryValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof TaskCategory) && identifier.equals(((TaskCategory) obj).identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier;
    }
}
