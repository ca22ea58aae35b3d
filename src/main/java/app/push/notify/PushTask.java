/*
 * Passes its owner's service and the packet to PushUtils.createHandler, then prepares, shows and
 * releases the handler in that order; a null handler shows nothing. Any exception is logged rather
 * than thrown from run, so a handler whose show fails is not released.
 */
package app.push.notify;

import com.sina.push.spns.response.PushDataPacket;

import app.push.client.Logger;
import app.push2.PushUtils;

/** Shows a message the push service handles itself, through the handler its type picks. */
public class PushTask implements Runnable {
    public final TaskExecutor owner;
    public final PushDataPacket packet;

    public PushTask(TaskExecutor owner, PushDataPacket packet) {
        this.owner = owner;
        this.packet = packet;
    }

    @Override
    public void run() {
        try {
            PushHandler handler = PushUtils.createHandler(owner.service, packet);
            if (handler != null) {
                handler.prepare();
                handler.show();
                handler.release();
            }
        } catch (Exception e) {
            Logger.error("PushTask: " + e);
        }
    }
}
