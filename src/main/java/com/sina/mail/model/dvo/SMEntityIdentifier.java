/*
 * Builds a TaskKey for one stored entity by joining its key and feature as "pkey|feature", e.g. 42
 * and "sync" give "42|sync"; isBindByEntity compares only the stored key.
 */
package com.sina.mail.model.dvo;

import androidx.annotation.NonNull;

import app.task.TaskKey;

public class SMEntityIdentifier extends TaskKey {

    private final Long mEntityPkey;

    public SMEntityIdentifier(@NonNull String taskCode, @NonNull Long entityPkey, String feature) {
        super(taskCode, String.format("%d|%s", entityPkey, feature));
        mEntityPkey = entityPkey;
        mFeature = feature;
    }

    public Long getEntityPkey() {
        return mEntityPkey;
    }

    public boolean isBindByEntity(Long entityPkey){
        return mEntityPkey.equals(entityPkey);
    }



}
