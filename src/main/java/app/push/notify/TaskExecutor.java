package app.push.notify;

import android.content.Context;

import com.sina.push.spns.service.SinaPushService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the push service's own handling of messages (PushTask) one at a time. */
public class TaskExecutor {
    public final SinaPushService service;
    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public TaskExecutor(SinaPushService service) {
        this.service = service;
        this.context = service.getApplicationContext();
    }
}
