/*
 * Runnable that stops the push service through stopSelf when run, logging before and after the
 * call at error level.
 */
package push.dispatch2;

import app.push.client.Logger;
import com.sina.push.spns.service.SinaPushService;

public class ServiceStopper implements Runnable {

    public final SinaPushService service;

    public ServiceStopper(SinaPushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Logger.error("before stopself");
        service.stopSelf();
        Logger.error("after stopself");
    }
}
