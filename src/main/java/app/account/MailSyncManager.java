/*
 * Gives out one shared instance, kept in RegisterCheckProxy.instance and created on the first call
 * while holding a lock on RegisterCheckProxy.class. Every later call returns that same object.
 */
package app.account;

public class MailSyncManager extends AsyncTransactionHandler {
    public static synchronized MailSyncManager getInstance() {
        if (RegisterCheckProxy.instance == null) {
            synchronized (RegisterCheckProxy.class) {
                if (RegisterCheckProxy.instance == null) {
                    RegisterCheckProxy.instance = new RegisterCheckProxy();
                }
            }
        }
        return RegisterCheckProxy.instance;
    }


    public void notifyChange(String controlledKey, String bandName, String accountName) {

    }


}
