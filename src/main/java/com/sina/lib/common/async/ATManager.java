/*
 * Routes AsyncOperation objects to TaskQueue instances and decides which queues may run.
 * Operations with priority 16 or 32, or without an account, go to three shared queues; account
 * operations go to the upload or download queue of an AccountTaskGroup found or created by email
 * address. At most 5 groups are active at once, and the current account can push out the oldest
 * one. refreshQueues activates groups and dispatches their queues, removeTask dispatches again
 * after a removal, and a receiver registered in the constructor reacts to Wi-Fi connections.
 * accountGetter must be non-null before activateGroup or refreshQueues run, or they throw
 * IllegalStateException.
 */
package com.sina.lib.common.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.sina.lib.common.BaseApp;
import com.sina.mail.core.MailAccount;
import com.sina.mail.core.MailCore;
import com.sina.mail.core.repo.SMAccountRepoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import account.AccountInfo;
import kotlin.collections.CollectionsKt;

public final class ATManager extends Handler {
    /**
     * Only tested for null here: activateGroup and refreshQueues, and removeTask on account queues
     * through them, throw while it is null.
     */
    public app.task.AccountGetter accountGetter;

    /**
     * Copied by setOnline to the paused flags of the queues, and by groupFor into each new group.
     */
    public boolean online;

    // 以下是操作分配队列。
    public final TaskQueue globalQueue;
    public final TaskQueue backgroundQueue;
    public final TaskQueue sendQueue;

    /**
     * Every group groupFor has created, in creation order, except that a group pushed out of
     * activeGroups is moved to the end, so refreshQueues tries it after the others.
     */
    public final ArrayList<AccountTaskGroup> accountGroups;
    /**
     * Groups allowed to dispatch, at most 5; index 0 holds the longest-active group, which is the
     * one evicted when the current account needs a slot.
     */
    public final ArrayList<AccountTaskGroup> activeGroups;
    public final ExecutorService executor;

    // 实现单例
    public static ATManager instance;

    /**
     * Lazily creates the shared instance; the lock makes concurrent first calls of getInstance
     * receive the same object.
     */
    public static synchronized ATManager getInstance() {
        if (instance == null) {
            instance = new ATManager();
        }
        return instance;
    }

    public ATManager() {
        this.accountGetter = null;
        this.executor = Executors.newCachedThreadPool();

        this.globalQueue = new TaskQueue("global");
        this.backgroundQueue = new TaskQueue("background");
        this.sendQueue = new TaskQueue("send");

        this.accountGroups = new ArrayList<>();
        this.activeGroups = new ArrayList<>();

        // Registered with the application context, so the manager receives connectivity broadcasts
        // from its construction on.
        BroadcastReceiver br = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        BaseApp.Companion.getInstance().registerReceiver(br, filter);
    }

    /**
     * 根据账户 email 地址查询账户组，不存在则创建
     */
    public final AccountTaskGroup groupFor(String accountEmail) {
        // Linear search comparing names with equals, so matching is exact and case-sensitive; a
        // miss creates the group and appends it to accountGroups, so repeated calls with one
        // address return the same group.
        AccountTaskGroup group = null;
        for (AccountTaskGroup next: this.accountGroups) {
            if (next.name.equals(accountEmail)) {
                group = next;
                break;
            }
        }
        if (group == null) {
            group = new AccountTaskGroup(accountEmail);
            // 新账户组的网络状态同步已有的状态
            group.setPaused(online);
            this.accountGroups.add(group);
        }

        return group;
    }

    /**
     * 活跃一个账户的上传、下载队列，同时激活之。
     */
    public final boolean activateGroup(AccountTaskGroup group) {
        // Returns true when the group is, or becomes, active. It refuses groups not in
        // accountGroups and groups whose queues hold no tasks, and a full list of 5 only admits
        // the current account's group. Example: active [A,B,C,D,E] and current account F with
        // queued tasks: A is removed from index 0 and moved to the end of accountGroups, F is
        // appended, giving [B,C,D,E,F]; a non-current F gets false.
        if (this.accountGetter == null) {
            throw new IllegalStateException("CurrentAccountGetter not init! Please init by invoke ATManager.initForAccount()");
        }

        if (!this.accountGroups.contains(group)) {
            return false;
        }
        // A group with no queues at all also counts as empty.
        boolean empty = true;
        for (String key : group.queues.keySet()) {
            TaskQueue queue = group.queues.get(key);
            if (queue.tasks.size() != 0) {
                empty = false;
                break;
            }
        }
        if (empty) {
            return false;
        }

        // 当前账户？
        boolean isCurrentAccount = false;
        SMAccountRepoImpl accountRepo = MailCore.INSTANCE.getAccountRepo();
        MailAccount mailAccount = accountRepo.currentAccount.getValue();
        // With no current account, the first account of the list is used instead.
        if (mailAccount == null) {
            mailAccount = CollectionsKt.firstOrNull(accountRepo.getAccounts(false));
        }
        AccountInfo currentAccount = mailAccount != null ? new AccountInfo(mailAccount) : null;
        if (currentAccount != null) {
            String groupName = currentAccount.getEmailAddress();
            isCurrentAccount = group.name.equals(groupName);
        }

        // An already active group returns true without changing its position.
        boolean didInsert = activeGroups.contains(group);
        if (!didInsert) {
            if (activeGroups.size() < 5) {
                activeGroups.add(group);
                didInsert = true;
            }
            if (!didInsert) {
                if (!isCurrentAccount) {
                    return false;
                }
                boolean contains;
                // remove(0) takes the oldest active group; moving it to the end of accountGroups
                // makes later refreshQueues passes consider it last.
                AccountTaskGroup oldGroup = activeGroups.remove(0);
                contains = accountGroups.contains(oldGroup);
                if (contains) {
                    activeGroups.remove(oldGroup);
                    accountGroups.remove(oldGroup);
                    accountGroups.add(oldGroup);
                }
                activeGroups.add(group);
            }
        }
        return true;
    }

    /**
     * 刷新当前账户各个邮箱队列，并激活其它排队活动的账户队列。
     * activeOnly 为 true 时调度所有活跃账户组，否则只调度本次激活的账户组。
     */
    public final void refreshQueues(boolean activeOnly) {
        // The current account's group is handled first so it can claim a slot, even by eviction,
        // before other groups fill the rest in accountGroups order. willDispatchGroups holds every
        // group activateGroup accepted in this call, including groups that were already active.
        if (accountGetter == null) {
            throw new IllegalStateException("CurrentAccountGetter not init! Please init by invoke ATManager.initForAccount()");
        }

        ArrayList<AccountTaskGroup> willDispatchGroups = new ArrayList<>();
        ArrayList<AccountTaskGroup> otherInactiveAccountGroups = new ArrayList<>(this.accountGroups);
        SMAccountRepoImpl accountRepo = MailCore.INSTANCE.getAccountRepo();
        MailAccount mailAccount = accountRepo.currentAccount.getValue();
        if (mailAccount == null) {
            mailAccount = CollectionsKt.firstOrNull(accountRepo.getAccounts(false));
        }
        AccountInfo currentAccount = mailAccount != null ? new AccountInfo(mailAccount) : null;
        if (currentAccount != null) {
            String key = currentAccount.getEmailAddress();
            AccountTaskGroup currentGroup = groupFor(key);

            boolean didActive = activateGroup(currentGroup);
            if (didActive) {
                willDispatchGroups.add(currentGroup);
            }
            // Removed so the loop below does not submit the current group a second time.
            otherInactiveAccountGroups.remove(currentGroup);
        }

        // 尝试激活其它账户队列，活跃账户组最多 5 个。
        for (int i = 0; i < otherInactiveAccountGroups.size(); i ++) {
            // Stops once 5 groups are active; while room remains, already active groups are passed
            // to activateGroup again and count as accepted.
            if (activeGroups.size() >= 5) {
                break;
            }
            AccountTaskGroup group = otherInactiveAccountGroups.get(i);
            boolean didActive = activateGroup(group);
            if (didActive) {
                willDispatchGroups.add(group);
            }
        }
        ArrayList<AccountTaskGroup> groups;
        if (activeOnly) {
            groups = new ArrayList<>(this.activeGroups);
        } else {
            groups = willDispatchGroups;
        }

        for (AccountTaskGroup group : groups) {
            // Paused groups and groups outside activeGroups are skipped, so neither mode
            // dispatches a group beyond the cap.
            if (activeGroups.contains(group) && !group.paused) {
                for (String key : group.queues.keySet()) {
                    TaskQueue queue = group.queues.get(key);
                    queue.dispatch();
                }
            }
        }
    }

    /**
     * 返回请求对应的队列。若无队列，返回null。
     */
    public final TaskQueue queueFor(AsyncOperation operation) {
        // Priority is read as bits. Exactly 16 or 32 picks background or send; otherwise, without
        // an account, any of bits 1, 2, 4, 8 or 32 picks global; with an account, bit 1 or 4 picks
        // download and bit 2 or 8 upload, checked in that order. Example: priority 3 with an
        // account gives 3 & 5 = 1, so download; priority 64 matches nothing and yields null.
        TaskQueue queue = null;
        if (operation.priority == 16) {
            queue = backgroundQueue;
        } else if (operation.priority == 32) {
            queue = sendQueue;
        } else if (operation.account == null && (operation.priority & 0x2f) > 0) {
            queue = globalQueue;
        } else if (operation.account != null) {
            // 账户操作，则由操作生成对应的账户组（放置账户名称相同的一组队列）。
            AccountInfo account = (AccountInfo) operation.account;
            AccountTaskGroup group = groupFor(account.getEmailAddress());
            if ((operation.priority & 5) > 0) {
                queue = group.getQueue("download");
            } else if ((operation.priority & 0xa) > 0) {
                queue = group.getQueue("upload");
            }
        }
        return queue;
    }


    /*
     * 移除请求。
     */
    public final void removeTask(AsyncOperation operation) {
        // Removal holds the queue's monitor, the same one dispatch locks on, so dispatch cannot
        // run on this queue meanwhile.
        boolean did = false;
        TaskQueue queue = queueFor(operation);
        synchronized (queue) {
            boolean contains = queue.tasks.contains(operation);
            if (contains) {
                queue.tasks.remove(operation);
                // For a status with bit 4, 8 or 16 set the running count is lowered, floored at
                // zero, which frees a slot for the next dispatch.
                if ((operation.status & 0x1c) > 0) {
                    if (queue.runningCount > 0) {
                        queue.runningCount --;
                    }
                }
                did = true;
            }
        }

        // If the operation was not queued, nothing changes and no dispatch follows.
        if (did == false) {
            return;
        }

        // Shared queues simply dispatch again. For account queues the group is rechecked: if
        // activateGroup still accepts it the queue dispatches, otherwise (for example its queues
        // are now empty) it leaves activeGroups, moves to the end of accountGroups, and
        // refreshQueues(false) lets waiting groups take the freed slot.
        switch (queue.name) {
            case "background":
            case "global":
            case "send": {
                queue.dispatch();
            }
            break;
            case "upload":
            case "download": {
                if (operation.account != null) {
                    AccountInfo account = (AccountInfo) operation.account;
                    AccountTaskGroup group = groupFor(account.getEmailAddress());
                    if (activateGroup(group)) {
                        queue.dispatch();
                    } else {
                        boolean contains;
                        contains = activeGroups.contains(group);
                        if (contains) {
                            activeGroups.remove(group);
                            accountGroups.remove(group);
                            accountGroups.add(group);
                        }
                        refreshQueues(false);
                    }
                }

            }
            break;
            default:
                break;
        }
    }

    /**
     * Continues only when onNetwork equals the stored online value; it then stores it, copies it
     * to the paused flag of the three shared queues and of every active group, and for false
     * dispatches the shared queues and then all active groups via refreshQueues(true).
     */
    public final void setOnline(boolean onNetwork) {
        if (online != onNetwork) {
            return;
        }
        online = onNetwork;
        backgroundQueue.paused = onNetwork;
        sendQueue.paused = onNetwork;
        globalQueue.paused = onNetwork;

        // 同时设置所有有活跃的账户组的网络状态。
        for (AccountTaskGroup group : activeGroups) {
            group.setPaused(onNetwork);
        }

        if (!onNetwork) {
            backgroundQueue.dispatch();
            sendQueue.dispatch();
            globalQueue.dispatch();
            refreshQueues(true);
        }
    }

    /**
     * Acts only when the active network is Wi-Fi; other types or no network are ignored. It calls
     * setOnline(true), terminates running tasks without cellular permission in the shared queues
     * and in each active group's upload and download queues, then calls setOnline(false); with no
     * active groups it returns before that last call.
     */
    public final class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // 已进入 WIFI 网络状态
                setOnline(true);
                // 移除发送队列和全局队列中不被允许的请求
                ATManager.this.backgroundQueue.terminateUnpermittedTasks();
                ATManager.this.sendQueue.terminateUnpermittedTasks();
                ATManager.this.globalQueue.terminateUnpermittedTasks();

                // 移除活跃账户中不被允许的请求
                if (activeGroups.size() == 0) {
                    return;
                }
                // Loops over a copy so changes to activeGroups while tasks are terminated cannot
                // disturb the iteration; the contains check skips groups that have left the list.
                List<AccountTaskGroup> activeGroupsClone = new ArrayList<>(ATManager.this.activeGroups);
                for (AccountTaskGroup group : activeGroupsClone) {
                    // 账户组可能已不再活跃
                    if (!ATManager.this.activeGroups.contains(group)) {
                        continue;
                    }
                    // getQueue creates a missing queue, so both calls return a queue here.
                    group.getQueue("upload").terminateUnpermittedTasks();
                    group.getQueue("download").terminateUnpermittedTasks();
                }
                setOnline(false);
            }
        }
    }
}
