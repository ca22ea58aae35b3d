/*
 * Identifies a task by category and feature, folded into one string that is used for equality,
 * hashing and toString. BaseTask.perform uses equal keys to find a copy of the task that is
 * already queued.
 */
package app.task;

import androidx.annotation.NonNull;

import app.util.helpers.StringHelper;

public class TaskKey {
  public final String category;
  public String mFeature;
  private final String identifier;

  public TaskKey(@NonNull String category, String feature) {

    this.category = category;
    // A null feature is stored as empty, so null and an empty feature give equal keys.
    if (feature == null) feature = "";
    this.mFeature = feature;
    // Equality is fixed here, so changing mFeature later does not change equals or hashCode.
    this.identifier = StringHelper.concatPair(category, "|").append(mFeature).toString();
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

  public boolean isKindOfCategory(String category) {
    return this.category.equals(category);
  }

  public String toString() {
    return this.identifier;
  }
}
