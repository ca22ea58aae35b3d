/*
 * Deletes an account and its local data as a mission. execute shows a progress dialog that cannot
 * be cancelled when an activity is available. Accounts that support remote notification first turn
 * alerts off, register and send a CloseUserAt request, and are deleted only when
 * "closeUserComplete" arrives for this email; other accounts are deleted at once. deleteAccount
 * clears references, queued tasks, contacts, folders, messages, prefs, configs, signatures and the
 * IMAP session before deleting the account row. missionCompleted dismisses the dialog,
 * unregisters, posts "accountDeleteEvent" and updates the left-menu expansion.
 */
package account.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.MailApp;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.asyncTransaction.http.CloseUserAt;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDContact;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.sina.mail.model.proxy.FolderProxy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.StringEvent;
import app.event.TextEvent;
import app.account.AccountManager;
import app.account.AsyncTransactionHandler;
import app.account.ContactController;
import app.account.ContactsATListener;
import app.account.ImapFolderProxy;
import app.account.ImapMailListProxy;
import app.account.ImapSmtpMailProxy;
import app.account.MailListProxy;
import app.account.SettingsMenuBuilder;
import app.mail.net.ImapSessionManager;
import app.mail.net.LogicLogger;
import app.mission.Mission;
import app.task.AccountTaskGroup;
import app.task.BaseTask;
import app.task.TaskKey;
import app.task.TaskManager;
import app.task.TaskQueue;

public class DeleteAccountTask extends Mission{

    public MaterialDialog progressDialog;
    public Exception error;
    public GDAccount account;
    /**
     * Held apart from account and used for event matching, prefs and the final event after the
     * account row is gone.
     */
    public String   email;

    public DeleteAccountTask(GDAccount account) {
        super(true, account.getEmail());
        this.account = account;
        this.email = account.getEmail();
    }

    /**
     * Clears references and running work before deleting data, so the account stays neither
     * current nor selected and no queued task is left for it.
     */
    public final void deleteAccount(){

        // Ad-related prefs are reset only outside the enterprise version. The reset event carries
        // the account's folders, read before they are deleted below.
        if(!MailApp.getInstance().isEnterpriseVersion()) {
            // 只有消费版才处理这个
            SettingsMenuBuilder.getInstance().putPref(account.getEmail(), "rquestAccountNoAd", false);
            SettingsMenuBuilder.getInstance().putPref(account.getEmail(), "requestAccountNoAdEndTime", System.currentTimeMillis());
            AccountManager.getInstance().updateNoAdState(account.getEmail(), false);
            SettingsMenuBuilder.getInstance().putPref(account.getEmail(), "experienceCardAccount", "");
            EventBus.getDefault().post(new StringEvent("requestResetAdMode",true,account.getFolders()));
        }
        AccountManager accountManager = AccountManager.getInstance();
        // Compared with ==, so only the same instance is cleared.
        if (accountManager.getCurrentAccount() == account) {
            accountManager.currentAccount = null;
        }
        if (accountManager.getSelectedAccount() == account) {
            accountManager.setSelectedAccount(null);
        }

        // 终止该账号下所有队列中的任务
        TaskManager taskManager = TaskManager.getInstance();
        String accountEmail = account.getEmail();
        // When the email is null, task cleanup is skipped entirely.
        if (accountEmail != null) {
            AccountTaskGroup taskGroup = taskManager.getAccountGroup(accountEmail);
            for (String queueName : taskGroup.queues.keySet()) {
                TaskQueue queue = taskGroup.queues.get(queueName);
                synchronized (queue) {
                    // Iterating a clone keeps the loop stable if terminate changes queue.tasks,
                    // and the contains check skips tasks no longer in the queue.
                    ArrayList tasks = (ArrayList) queue.tasks.clone();
                    for (int i = 0; i < tasks.size(); i++) {
                        BaseTask task = (BaseTask) tasks.get(i);
                        if (queue.tasks.contains(task)) {
                            task.terminate();
                        }
                    }
                }
            }
            // The emptied group is dropped from both the active and the recent lists.
            taskGroup.queues.clear();
            taskManager.activeAccounts.remove(taskGroup);
            taskManager.recentAccounts.remove(taskGroup);
        }

        ContactController contactController = ContactController.getInstance();
        List<GDContact> contacts = account.getContacts();
        ((ContactsATListener) contactController).getContactDao().deleteInTx(contacts);

        MailListProxy mailListProxy = ImapMailListProxy.getInstance();
        FolderProxy folderProxy = ImapFolderProxy.getInstance();
        // With greenDAO, resetting the cached folder list makes getFolders load it again from the
        // store.
        account.resetFolders();
        for (GDFolder folder : account.getFolders()) {
            // Each folder's mail is cleared before the folder itself is deleted.
            mailListProxy.clearFolder(folder);
            folderProxy.deleteFolder(folder);
        }
        // Messages sent by this account are found through SendByAccountId, whatever folder they
        // sit in.
        List<GDMessage> sentMessages = MailApp.getInstance().daoSession.getGDMessageDao().queryBuilder()
                .where(GDMessageDao.Properties.SendByAccountId.eq(account.getPkey())).list();
        ImapSmtpMailProxy.getInstance().deleteMessages(sentMessages);

        // 清空该账号的偏好设置
        SharedPreferences.Editor editor = MailApp.getInstance().getSharedPreferences(account.getEmail(), Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
        MailApp.getInstance().daoSession.getImapConfigDao().delete(account.getImapConfig());
        MailApp.getInstance().daoSession.getSmtpConfigDao().delete(account.getSmtpConfig());
        MailApp.getInstance().daoSession.getHttpConfigDao().delete(account.getHttpConfig());
        MailApp.getInstance().daoSession.getGDSignatureDao().deleteInTx(accountManager.getSignatures(account));
        ImapSessionManager.getInstance().removeAccount(account.getEmail());
        // The account row goes last, after everything that refers to it.
        accountManager.getAccountDao().delete(account);
        missionCompleted(true);
    }

    @Override
    public boolean execute() {
        if (!super.execute()) {
            return false;
        }

        SMBaseActivity baseActivity = MailApp.getInstance().getCurrentActivity();
        // The dialog is shown only when a current activity exists and is handed to that activity.
        if(baseActivity != null) {
            //显示一个无法取消的蒙版，防止弹出界面
            MaterialDialog.Builder builder = new MaterialDialog.Builder(baseActivity);
            builder.cancelable(false);
            builder.title("请稍候");
            builder.content("这可能需要一点时间...");
            builder.progress(true, 1);
            builder.widgetColorRes(R.color.colorPrimary);
            progressDialog = builder.show();
            baseActivity.setDialog(progressDialog);
        }
        //判断是否需要先关闭该账号的远程新邮件提醒
        if (GDAccount.supportSinaRemoteNotification(email)) {
            //关掉界面上的开关
            EventBus.getDefault().register(this);
            // The alert switch is turned off before the close request is sent.
            SettingsMenuBuilder.getInstance().putPref(email, "alertEnabledKey", false);
            LogicLogger.getInstance().logTagged("PUSH", new StringBuilder("删除账号:(").append(email).append(") 账户新邮件提醒切换为关闭").toString());
            AsyncTransactionHandler handler = AccountManager.getInstance();
            TaskKey taskKey = new TaskKey("requestCloseUser", email);
            // The result returns as a TextEvent titled with this email; success with
            // "closeUserComplete" runs deleteAccount.
            handler.execute2(new CloseUserAt(email, taskKey, handler));
        } else {
            // This path never registers on EventBus, though missionCompleted still unregisters.
            deleteAccount();
        }
        return true;
    }

    @Override
    public void missionCompleted(boolean success) {
        super.missionCompleted(success);

        //dismiss progressDialog
        if(progressDialog!=null&& progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null;
        }

        EventBus.getDefault().unregister(this);
        TextEvent e = new TextEvent("accountDeleteEvent", email, success, error);
        EventBus.getDefault().post(e);

        // 处理左菜单的展开
        String expandedEmail = SettingsMenuBuilder.getInstance().getStringPref("commonCategory", "LeftMenuExpandAccountEmail");
        // If the deleted email was the expanded one and accounts remain, the current account's
        // email becomes expanded; with no current account the pref is left as it was.
        if (email.equals(expandedEmail)) {
            List<GDAccount> allAccounts = AccountManager.getInstance().getAllAccounts();
            if (allAccounts != null && allAccounts.size() > 0) {
                GDAccount currentAccount = AccountManager.getInstance().getCurrentAccount();
                if (currentAccount != null)
                    SettingsMenuBuilder.getInstance().putPref("commonCategory", "LeftMenuExpandAccountEmail", currentAccount.getEmail());
            }
        }
        AccountManager.getInstance().refreshAllLoginEmails();
    }

    /* ************************** 子流程完成回调 ***************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(TextEvent event) {
        // 过滤调非处理事件，判断是否是本身的子任务回调
        if (event.title== null ||!email.equals(event.title)){return;}

        // 处理子流程结果
        if (!event.success) {
            error = (Exception) event.data;
            missionCompleted(false);
            return;
        }
        switch (event.eventName) {
            case "closeUserComplete":
                deleteAccount();
                break;
        }
    }
}
