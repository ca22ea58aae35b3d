package com.sina.mail.model.dvo;

import com.google.gson.annotations.SerializedName;

/** The server's answer to one uploaded attachment file: the id it gave the file. */
public class FMMailAttFileUpload {

    @SerializedName("file")
    private FileBean file;

    public FileBean getFile() {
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
