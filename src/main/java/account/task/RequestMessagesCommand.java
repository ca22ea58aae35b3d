/*
 * Fetches the bodies of messages whose details have not been requested, one at a time. Batches of
 * up to 20 such messages, outside the local folder, come from the DAO. Each message is reloaded
 * and handed to the MessageManager for its account's protocol. The next message is chosen only
 * when a LongEvent for the current one arrives on the main thread through EventBus. Failed
 * messages are remembered and filtered out of later batches. The mission completes with success
 * when a batch is empty after filtering.
 */
package account.task;

import android.os.Handler;
import android.util.Log;

import app.mission.Mission;
import app.account.ImapMailListProxy;
import app.account.MailListProxy;
import app.account.MessageManager;
import app.event.LongEvent;

import com.sina.mail.MailApp;
import com.sina.mail.command.RequestIcsAttCommand;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDMessageDao;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class RequestMessagesCommand extends Mission {
    /**
     * Pkey of the message whose body request is in flight. It is set to -1 after cancel or
     * completion so that late events no longer match.
     */
    public Long currentPkey = 0L;
    /**
     * Pkeys whose body request failed. They are dropped from every later batch, so a failing
     * message is not picked again and again.
     */
    public Set<Long> skippedPkeys = new HashSet<>();
    /**
     * The current batch, consumed from its end.
     */
    public List<GDMessage> pendingMessages;

    public RequestMessagesCommand() {
        super(true, "");
    }

    public final void loadNextMessages() {
        // A new query runs only once the current batch is used up or was never loaded.
        if (pendingMessages == null || pendingMessages.size() <= 0) {
            Handler handler = MailListProxy.mainHandler;

            ImapMailListProxy listProxy = ImapMailListProxy.getInstance();
            QueryBuilder<GDMessage> queryBuilder = listProxy.getMessageDao().queryBuilder();
            queryBuilder.where(GDMessageDao.Properties.DetailRequested.eq(false));
            queryBuilder.where(GDMessageDao.Properties.FolderId.notEq(GDFolder.LOCAL_FOLDER_PKEY));

            listProxy.orderByDate(queryBuilder, true);
            queryBuilder.offset(0);
            queryBuilder.limit(20);
            pendingMessages = queryBuilder.list();

            // Walks backward so that removing an item never shifts an index still to be visited.
            // For example, a batch of 20 with 2 skipped pkeys leaves 18.
            for (int i = pendingMessages.size() - 1; i >= 0; --i) {
                GDMessage msg = pendingMessages.get(i);
                if (skippedPkeys.contains(msg.getPkey())) {
                    pendingMessages.remove(i);
                }
            }

            if (pendingMessages.size() == 0) {
                missionCompleted(true);
                return;
            }
        }

        // Takes the last item, so within a batch the last row in the query order goes first.
        GDMessage nextMsg = pendingMessages.remove(pendingMessages.size() - 1);
        currentPkey = nextMsg.getPkey();
        // Reloads by pkey to catch rows deleted since the query. A deleted row is logged and the
        // next message is taken at once.
        GDMessage realnext = MailApp.getInstance().daoSession.getGDMessageDao().load(currentPkey);
        if (realnext == null) {
            Log.i("RequestMessagesCMD", new StringBuilder().append("next: ").append(currentPkey).append("已经被删除，继续下一封。").toString());
            loadNextMessages();
            return;
        }

        MessageManager msgManager = MessageManager.forProtocol(realnext.getFolder().getAccount().getUseProcotolForSend(false));
        boolean isBodyRequested = realnext.getDetailRequested();

        // Checks the fresh row again. A message whose details have been requested since the query
        // is skipped without sending.
        if (!isBodyRequested) {
            // Starts the request. The loop continues only when the matching completion event
            // arrives.
            msgManager.send(realnext);
        } else {
            loadNextMessages();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LongEvent event) {
        // For this event, folderId is used as the message pkey: it is compared with currentPkey
        // and stored in skippedPkeys.
        if (event.eventName.equals("bodyRequestCompleteEvent")) {
            if (!event.success) {
                skippedPkeys.add(event.folderId);
            } else {
                // A successful body fetch also runs the calendar attachment command for that
                // message.
                new RequestIcsAttCommand(event.folderId).execute();
            }

            Log.i("RequestMessagesCMD", new StringBuilder().append("next: ").append("done").append(event.folderId).toString());

            // Events for other messages are logged but do not advance the loop.
            if (event.folderId.equals(currentPkey)) {
                loadNextMessages();
            }
        }
    }

    @Override
    public boolean execute() {
        if (!super.execute()) {
            return false;
        }
        // Registers before the first send so that its completion event can reach onMessageEvent.
        EventBus.getDefault().register(this);
        loadNextMessages();
        // Returns false whatever happens. The result is reported later through missionCompleted.
        return false;
    }

    @Override
    public void cancel() {
        EventBus.getDefault().unregister(this);
        GDMessage cur = MailApp.getInstance().daoSession.getGDMessageDao().load(currentPkey);
        // Resets before clearing the batch, so no event can match the message that was in flight.
        currentPkey = -1L;
        pendingMessages.clear();

        super.cancel();
    }

    @Override
    public void missionCompleted(boolean success) {
        // Unregisters first so that no event arriving after completion can start another load.
        EventBus.getDefault().unregister(this);
        currentPkey = -1L;
        pendingMessages.clear();
        super.missionCompleted(success);
    }
}
