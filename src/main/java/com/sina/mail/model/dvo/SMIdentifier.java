package com.sina.mail.model.dvo;

import android.support.annotation.NonNull;

/**
 * Identity is the string "category|feature". equals, hashCode and toString use only that string.
 */
public class SMIdentifier {

    public String getFeature() {
        return mFeature;
    }

    public final String category;

    protected String mFeature;

    private final String identifier;

    public SMIdentifier(@NonNull String category, String feature) {

        this.category = category;
        this.mFeature = feature == null ? "" : feature;
        // Uses mFeature, not the raw feature argument. A null feature and an empty one both give
        // "cat|", so the two are equal.
        this.identifier = category + "|" + mFeature;
    }

    public boolean isKindOfCategory(String category) {
        return this.category.equals(category);
    }

    @Override
    public boolean equals(Object o) {
      return this == o || o instanceof SMIdentifier && identifier.equals(((SMIdentifier) o).identifier);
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
