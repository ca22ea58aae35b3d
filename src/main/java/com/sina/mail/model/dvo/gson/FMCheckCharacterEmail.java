/*
 * Carries the answer to an email check: an access_id string, a register flag and a list of other
 * strings, each with a plain getter and setter and no logic.
 */
package com.sina.mail.model.dvo.gson;

import java.util.List;

public class FMCheckCharacterEmail {

    private String access_id;
    private boolean register;
    private List<String> others;

    public String getAccess_id() {
        return access_id;
    }

    public List<String> getOthers() {
        return others;
    }

    public boolean isRegister() {
        return register;
    }

    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }

    public void setOthers(List<String> others) {
        this.others = others;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }
}
