/*
 * Gives access to the shared RegisterResultListener, creating it lazily on first call under the
 * class lock.
 */
package com.sina.mail.model.proxy;

public class RegisterListenerBase extends AsyncTransactionProxy {

    public static synchronized RegisterResultListener getInstance() {
        if (RegisterResultListener.instance == null) {
            synchronized (RegisterResultListener.class) {
                if (RegisterResultListener.instance == null) {
                    RegisterResultListener.instance = new RegisterResultListener();
                }
            }
        }

        return RegisterResultListener.instance;
    }


}
