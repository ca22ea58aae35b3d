/*
 * Holds a single result code, settable through setResult or the public field, and prints it in
 * toString.
 */
package net.ixvevel;

import base.BasePacket;

public final  class LoginPacket extends BasePacket {
    public int result;

    public LoginPacket() {
        super(1);
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "LoginPacket [result=" + result + "]";
    }
}
