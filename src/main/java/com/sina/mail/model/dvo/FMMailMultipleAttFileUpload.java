package com.sina.mail.model.dvo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The server's answer to several attachment files uploaded at once: the id of each. */
public class FMMailMultipleAttFileUpload {

    @SerializedName("file")
    private List<FileBean> file;

    public List<FileBean> getFile() {
        return file;
    }

    public static class FileBean {
        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
