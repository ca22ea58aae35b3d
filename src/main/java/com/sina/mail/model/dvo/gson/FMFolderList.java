/*
 * Wraps the folders JSON array as a list of FMFolder under the Java name folderList, with a plain
 * getter and setter.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FMFolderList {

    @SerializedName("folders")
    private List<FMFolder> folderList;

    public List<FMFolder> getFolderList() {
        return folderList;
    }

    public void setFolderList(List<FMFolder> folderList) {
        this.folderList = folderList;
    }

}
