/*
 * Gson model of the seven message flags, packed into an int mask by toBits.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

internal class MessageFlagBits {
    @SerializedName("read")
    private var read = false

    @SerializedName("star")
    private var star = false

    @SerializedName("att")
    private var att = false

    @SerializedName("reply")
    private var reply = false

    @SerializedName("forward")
    private var forward = false

    @SerializedName("system")
    private var system = false

    @SerializedName("important")
    private var important = false
    /**
     * The mask starts at 0, so only the set branches change it, and the result depends only on
     * which flags are true: read 1, star 2, att 4, reply 8, forward 0x10, system 0x20, important
     * 0x40. The low three bits match MailFlags.toFlags; read, star and important set give 0x43,
     * which is 67.
     */
    fun toBits(): Int {
        var mask = 0x0
        if (att) {
            mask = mask or 0x4
        } else mask = mask and 0x1.inv()
        if (forward) {
            mask = mask or 0x10
        } else mask = mask and 0x10.inv()
        if (read) {
            mask = mask or 0x1
        } else mask = mask and 0x1.inv()
        if (reply) {
            mask = mask or 0x8
        } else mask = mask and 0x8.inv()
        if (star) {
            mask = mask or 0x2
        } else mask = mask and 0x2.inv()
        if (system) {
            mask = mask or 0x20
        } else mask = mask and 0x20.inv()
        if (important) {
            mask = mask or 0x40
        } else mask = mask and 0x40.inv()
        return mask
    }
}
