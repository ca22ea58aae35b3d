/*
 * Exception wrapping a ServerInfo, with its message built from that object's host and port fields;
 * the no-argument form leaves error null.
 */
package com.sina.push.spns.exception;

import push.packet.ServerInfo;

/**
 * Push 异常类型
 */
public class PushException extends BaseException {

    private ServerInfo error;

    public PushException(ServerInfo error) {
        super("Error Code:" + error.host + ",Reason:" + error.port);
        this.error = error;
    }

    public PushException() {
    }

}
