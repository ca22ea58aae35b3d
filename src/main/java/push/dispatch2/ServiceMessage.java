package push.dispatch2;

import android.os.Bundle;

/**
 * A message of the push service, queued for MessageDispatcher or MessageSender; its type becomes
 * the Message.what a client receives, with toBundle as the data.
 */
public abstract class ServiceMessage {
    public String appId;
    public int type;
    public int retryCount;
    public final Bundle bundle = new Bundle();

    public abstract Bundle toBundle();
}
