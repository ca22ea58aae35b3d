package app.mail.client.ui;

import java.util.TimerTask;

import app.ui.InstanceHolder;

/**
 * Run once by a Timer after a send finishes: wakes the threads that wait on the holder for the
 * send's signal. Without a holder there is nobody to wake.
 */
public class SignalNotificationTask extends TimerTask {

    private final InstanceHolder holder;
    private final int signal;

    public SignalNotificationTask(InstanceHolder holder, int signal) {
        this.holder = holder;
        this.signal = signal;
    }


    @Override
    public void run() {
        if (holder == null) {
            return;
        }
        synchronized (holder) {
            holder.notifyAll();
        }
    }
}
