package app.task;

import androidx.annotation.NonNull;

import app.util.helpers.StringHelper;

public class TaskKey {
  public final String category;
  public String mFeature;
  private final String identifier;

  public TaskKey(@NonNull String str, String str2) {

    this.category = str;
    if (str2 == null) str2 = "";
    this.mFeature = str2;
    // Identity is the category, a pipe, then the feature, with a null feature treated as empty. It
    // is fixed here, so a later change to mFeature does not affect equals or hashCode.
    this.identifier = StringHelper.concatPair(str, "|").append(mFeature).toString();
  }

  public boolean equals(Object obj) {
    return this == obj || (obj instanceof TaskKey && this.identifier.equals(((TaskKey) obj).identifier));
  }

  public String getFeature() {
    return this.mFeature;
  }

  public int hashCode() {
    return this.identifier.hashCode();
  }

  public boolean isKindOfCategory(String str) {
    return this.category.equals(str);
  }

  public String toString() {
    return this.identifier;
  }
}
