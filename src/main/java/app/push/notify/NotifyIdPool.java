/*
 * Hands out notification ids from 0 to 9999 through a process-wide singleton and remembers the
 * last 50 issued. nextNotifyId draws random ids until one is not in the queue. When the queue
 * already holds 50, it removes the oldest id and cancels that notification, so no more than 50
 * notifications from this pool remain.
 */
package app.push.notify;

import android.app.NotificationManager;
import android.content.Context;

import app.push.client.Logger;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class NotifyIdPool {

    public Context context = null;

    public NotificationManager notificationManager = null;
    public Queue<Integer> idQueue = null;

    public static NotifyIdPool instance;

    public NotifyIdPool(Context context) {
        this.context = context;
        idQueue = new LinkedList<Integer>();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed later are
     * ignored.
     */
    public synchronized static NotifyIdPool getInstance(Context context) {
        if (null == instance) {
            instance = new NotifyIdPool(context);
        }
        return instance;
    }

    /**
     * A fresh Random is made per call and after each collision. With at most 50 of 10000 ids
     * taken, the loop usually runs once.
     */
    public int nextNotifyId() {

        boolean isExist = true;
        Random rd = new Random();
        int nextNotifyId = 0;
        do {

            nextNotifyId = rd.nextInt(10000);
            if (null == idQueue) {
                idQueue = new LinkedList<Integer>();
                isExist = false;
            } else {
                try {
                    isExist = idQueue.contains(new Integer(nextNotifyId));
                } catch (Exception e) {
                    e.printStackTrace();
                    isExist = false;
                }

            }

            if (isExist) {
                Logger.debug("Queue: notifyId exist.");
                rd = new Random();
            }

        } while (isExist);

        if (null == idQueue)
            idQueue = new LinkedList<Integer>();

        try {
            // Eviction happens before the new id is added, which keeps the queue at 50 entries or
            // fewer.
            if (idQueue.size() >= 50) {
                int poolFullFirst = idQueue.poll();
                try {
                    if (null == notificationManager) {
                        notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    notificationManager.cancel(poolFullFirst);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            idQueue.offer(new Integer(nextNotifyId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        sb.append("Queue:");
        Object[] array = idQueue.toArray();
        for (int i = 0; i < array.length; i++) {
            sb.append("->" + ((Integer) array[i]).intValue());
        }
        Logger.debug(sb.toString());
        return nextNotifyId;
    }

}
