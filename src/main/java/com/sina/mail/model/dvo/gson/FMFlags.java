/*
 * Holds a mail's seven flags as boxed Booleans read from JSON keys, and getMessageFlags packs them
 * into one long bit mask. Because the fields are boxed, a missing key leaves a flag null rather
 * than false.
 */
package com.sina.mail.model.dvo.gson;

import com.google.gson.annotations.SerializedName;

public class FMFlags {

    @SerializedName("forward")
    private Boolean forward;
    @SerializedName("reply")
    private Boolean reply;
    @SerializedName("read")
    private Boolean read;
    @SerializedName("important")
    private Boolean important;
    @SerializedName("att")
    private Boolean att;
    @SerializedName("system")
    private Boolean system;
    @SerializedName("star")
    private Boolean star;

    public Boolean getAtt() {
        return att;
    }

    public Boolean getForward() {
        return forward;
    }

    public Boolean getImportant() {
        return important;
    }

    // Builds the message flag bit mask from the individual flags.
    public long getMessageFlags(){
        // The bit values are read 1, star 2, att 4, reply 8, forward 16, system 32 and important
        // 64. Starting from 0, each true flag sets its bit, so the result is the sum of the true
        // flags' bits. For example, read and star true with the rest false gives 1 + 2 = 3, and
        // all seven true gives 127.
        long flags = 0;

        // Each getter result is unboxed in its if, so all seven flags must be non-null before this
        // method is called.
        if(getAtt()){
            flags = flags | 4;
        }else{
            flags = flags & (~4);
        }

        if(getForward()){
            flags = flags | 16;
        }else{
            flags = flags & (~16);
        }

        if(getImportant()){
            flags = flags | 64;
        }else{
            flags = flags & (~64);
        }

        if(getRead()){
            flags = flags | 1;
        }else{
            flags = flags & (~1);
        }

        if(getReply()){
            flags = flags | 8 ;
        }else{
            flags = flags & (~8);
        }

        if(getStar()){
            flags = flags | 2   ;
        }else{
            flags = flags & (~2);
        }

        if(getSystem()){
            flags = flags | 32  ;
        }else{
            flags = flags & (~32);
        }

        return flags;
    }

    public Boolean getRead() {
        return read;
    }

    public Boolean getReply() {
        return reply;
    }

    public Boolean getStar() {
        return star;
    }

    public Boolean getSystem() {
        return system;
    }

    public void setAtt(Boolean att) {
        this.att = att;
    }

    public void setForward(Boolean forward) {
        this.forward = forward;
    }

    public void setImportant(Boolean important) {
        this.important = important;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setReply(Boolean reply) {
        this.reply = reply;
    }

    public void setStar(Boolean star) {
        this.star = star;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }
}
