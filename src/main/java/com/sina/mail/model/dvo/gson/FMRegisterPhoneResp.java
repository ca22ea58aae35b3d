/*
 * Holds the result of a phone registration call: an email string, a nullable pay_first flag and a
 * pay_link string, exposed through camelCase accessors over snake_case fields.
 */
package com.sina.mail.model.dvo.gson;

public class FMRegisterPhoneResp {

    private String email;
    private Boolean pay_first;
    private String pay_link;

    public String getEmail() {
        return email;
    }

    public Boolean getPayFirst() {
        return pay_first;
    }

    public String getPayLink() {
        return pay_link;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPayFirst(Boolean payFirst) {
        pay_first = payFirst;
    }

    public void setPayLink(String payLink) {
        pay_link = payLink;
    }
}
