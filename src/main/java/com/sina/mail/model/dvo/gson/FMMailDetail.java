package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;
import com.sina.mail.model.dvo.imapbean.AddressBean;

import java.util.HashMap;
import java.util.List;

/**
 * A mail's detail from the REST API: the list fields of FMMail plus its other recipients, sender,
 * attachments and body. addressMap collects every address of the mail by email.
 */
public class FMMailDetail extends FMMail {

    @SerializedName("replyto")
    private List<AddressBean> replyto = null;

    @SerializedName("cc")
    private List<AddressBean> cc = null;

    @SerializedName("bcc")
    private List<AddressBean> bcc = null;

    @SerializedName("sender")
    private AddressBean sender;

    @SerializedName("att")
    private List<FMAttachment> att = null;

    @SerializedName("body")
    private String body;

    public HashMap<String, AddressBean> addressMap = new HashMap<>();

    public List<AddressBean> getReplyto() {
        return replyto;
    }

    public List<AddressBean> getCc() {
        return cc;
    }

    public List<AddressBean> getBcc() {
        return bcc;
    }

    public AddressBean getSender() {
        return sender;
    }

    public List<FMAttachment> getAtt() {
        return att;
    }

    public String getBody() {
        return body;
    }
}
