package com.sina.push.spns.exception;

/** Base of the push client's checked exceptions. */
public class BaseException extends Exception {
    public BaseException() {
    }

    public BaseException(String message) {
        super(message);
    }
}
