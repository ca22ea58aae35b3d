/*
 * Wraps the contacts JSON array as a list of SMContact, with one getter, one setter and no other
 * logic.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FMContacts {
    @SerializedName("contacts")
    private List<SMContact> contacts;


    public List<SMContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<SMContact> contacts) {
        this.contacts = contacts;
    }

}
