/*
 * Timer task that closes its Connection when it fires, so a read blocked in sendRequest fails and
 * returns null.
 */
package push.net;

import app.push.client.Logger;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final Connection connection;

    public TimeoutTask(Connection connection) {

        this.connection = connection;
    }

    @Override
    public void run() {
        Logger.verbose("TimerTask run");
        connection.close();
    }
}
