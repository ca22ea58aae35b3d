/*
 * Generic wrapper whose payload of type T sits under JSON key d and whose integer result code sits
 * under r, plus an errorMsg text that callers set and read.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeMailResponse<T> {
    @SerializedName("d")
    @Expose
    private T d;
    @SerializedName("r")
    @Expose
    private Integer r; //返回值

    private String errorMsg;


    /**
     *
     * @return
     * The d
     */
    public T getD() {
        return d;
    }


    /**
     *
     * @param d
     * The d
     */
    public void setD(T d) {
        this.d = d;
    }

    /**
     *
     * @return
     * The r
     */
    public Integer getR() {
        return r;
    }

    /**
     *
     * @param r
     * The r
     */
    public void setR(Integer r) {
        this.r = r;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
