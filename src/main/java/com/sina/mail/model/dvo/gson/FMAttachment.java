package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

/**
 * An attachment of a mail's detail from the REST API. The getsm_ accessors give the values under
 * the names of GDBodyPart's properties, for CommonUtils.copyProperties.
 */
public class FMAttachment {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

    @SerializedName("size")
    private Long size;

    @SerializedName("cid")
    private String cid;

    @SerializedName("download")
    private String download;

    @SerializedName("partid")
    private String partid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getsm_mimeType() {
        return type;
    }

    public Long getsm_fileSize() {
        return size;
    }

    public String getsm_contentId() {
        return cid;
    }

    public String getsm_partId() {
        return partid;
    }

    public String getsm_downloadLink() {
        return download;
    }
}
