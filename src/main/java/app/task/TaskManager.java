/*
 * A lazily created singleton that owns three shared queues (global, background and send) and one
 * task group per account name, and routes each task to a queue by its priority bits and account.
 * Account queues start only while their group holds one of at most five slots in recentAccounts.
 * tryActivate, scheduleAccounts and refreshAccount hand out and release those slots. Removing a
 * task starts the next tasks or reassigns slots. A connectivity receiver registered in the
 * constructor reacts to Wi-Fi by terminating running tasks that lack cellular permission and by
 * calling setOnline.
 */
package app.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import app.account.AccountManager;

import com.sina.lib.common.BaseApp;
import com.sina.mail.MailApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager extends Handler {
  public static TaskManager instance;

  /**
   * Must be set before any account queue is activated: tryActivate and scheduleAccounts throw
   * IllegalStateException while it is null, and they cast it to MailApp.AccountGetterImpl.
   */
  public AccountGetter currentAccountGetter = null;

  public final TaskQueue backgroundQueue;

  /**
   * Groups holding one of the at most five slots whose queues may run; index 0 is the oldest and
   * is evicted first.
   */
  public final ArrayList<AccountTaskGroup> recentAccounts;

  public final TaskQueue sendQueue;

  /**
   * Every group created by getAccountGroup, in order of creation or last refresh; scheduleAccounts
   * offers slots in this order.
   */
  public final ArrayList<AccountTaskGroup> activeAccounts;

  public final ExecutorService executor;

  public final TaskQueue globalQueue;
  public boolean online;

  public class NetworkReceiver extends BroadcastReceiver {
    private NetworkReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
      // "connectivity" is Context.CONNECTIVITY_SERVICE.
      NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
      // On Wi-Fi, running tasks without cellular permission are terminated in every shared queue
      // and in each recent account's upload and download queues.
      if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        TaskManager.this.setOnline(true);

        TaskManager.this.backgroundQueue.cancelCellularTasks();
        TaskManager.this.sendQueue.cancelCellularTasks();
        TaskManager.this.globalQueue.cancelCellularTasks();
        if (TaskManager.this.recentAccounts.size() != 0) {
          // Iterates over a copy and skips groups that are no longer recent, because terminating a
          // task can reach removeTask, which may change recentAccounts.
          Iterator it = new ArrayList(TaskManager.this.recentAccounts).iterator();
          while (it.hasNext()) {
            AccountTaskGroup atAccountTaskGroup = (AccountTaskGroup) it.next();
            if (!TaskManager.this.recentAccounts.contains(atAccountTaskGroup)) {
              continue;
            }
            atAccountTaskGroup.getQueue("upload").cancelCellularTasks();
            atAccountTaskGroup.getQueue("download").cancelCellularTasks();
          }
        }
        TaskManager.this.setOnline(false);
      }

    }
  }

  /**
   * The first call constructs the manager, which creates a Handler on the calling thread's looper
   * and registers a receiver with the application instance.
   */
  public static synchronized TaskManager getInstance() {
    TaskManager taskManager;
    synchronized (TaskManager.class) {
      if (instance == null) {
        instance = new TaskManager();
      }
      taskManager = instance;
    }
    return taskManager;
  }

  public TaskManager() {
    this.currentAccountGetter = null;
    this.executor = Executors.newCachedThreadPool();
    this.globalQueue = new TaskQueue("global");
    this.backgroundQueue = new TaskQueue("background");
    this.sendQueue = new TaskQueue("send");
    this.activeAccounts = new ArrayList<>();
    this.recentAccounts = new ArrayList<>();
    BaseApp.Companion.getInstance().registerReceiver(new NetworkReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
  }

  /**
   * A linear search by name. An unknown name creates a group, appends it to activeAccounts and
   * sets its paused flag from online, so a group is always returned.
   */
  public final AccountTaskGroup getAccountGroup(String accountName) {
    AccountTaskGroup atAccountTaskGroup;
    Iterator<AccountTaskGroup> it = this.activeAccounts.iterator();
    while (true) {
      if (!it.hasNext()) {
        atAccountTaskGroup = null;
        break;
      }
      atAccountTaskGroup = it.next();
      if (atAccountTaskGroup.accountName.equals(accountName)) {
        break;
      }
    }
    if (atAccountTaskGroup == null) {
      atAccountTaskGroup = new AccountTaskGroup(accountName);
      atAccountTaskGroup.setPaused(this.online);
      this.activeAccounts.add(atAccountTaskGroup);
    }
    return atAccountTaskGroup;
  }

  /**
   * Returns true only if the group is in activeAccounts, at least one of its queues has a task,
   * and the group holds or obtains a slot in recentAccounts. A full list of five is broken into
   * only for the current account.
   */
  public final boolean tryActivate(AccountTaskGroup atAccountTaskGroup) {
    boolean activated = true;
    if (this.currentAccountGetter == null) {
      throw new IllegalStateException("CurrentAccountGetter not init! Please init by invoke ATManager.initForAccount()");
    } else if (!this.activeAccounts.contains(atAccountTaskGroup)) {
      return false;
    } else {
      Iterator<String> it = atAccountTaskGroup.queues.keySet().iterator();
      while (true) {
        if (!it.hasNext()) {
          activated = false;
          break;
        } else if (atAccountTaskGroup.queues.get(it.next()).tasks.size() != 0) {
          break;
        }
      }
      // nothing queued for this account
      if (!activated) {
        return false;
      }

      Objects.requireNonNull((MailApp.AccountGetterImpl) this.currentAccountGetter);
      AccountInfo currentAccount = AccountManager.getInstance().getCurrentAccount();
      boolean isCurrentAccount = currentAccount != null && atAccountTaskGroup.accountName.equals(currentAccount.getAccountName());
      // at most five accounts are active; the current account may evict the oldest one
      if (this.recentAccounts.contains(atAccountTaskGroup)) {
      } else if (this.recentAccounts.size() < 5) {
        this.recentAccounts.add(atAccountTaskGroup);
      } else if (isCurrentAccount) {
        // The oldest slot at index 0 is removed before the current group is appended. Example:
        // with A to E recent and F current, the list becomes B to F.
        refreshAccount(this.recentAccounts.remove(0));
        this.recentAccounts.add(atAccountTaskGroup);
      } else {
        activated = false;
      }
      return activated;
    }
  }

  /**
   * The current account is tried first so it can claim or evict a slot. Other accounts are then
   * tried in activeAccounts order until five slots are taken. With restartAllRecent true every
   * recent account is restarted; otherwise only the groups admitted in this call.
   */
  public final void scheduleAccounts(boolean restartAllRecent) {
    if (this.currentAccountGetter == null) {
      throw new IllegalStateException("CurrentAccountGetter not init! Please init by invoke ATManager.initForAccount()");
    }
    ArrayList admitted = new ArrayList<>();
    ArrayList candidates = new ArrayList<>(this.activeAccounts);
    Objects.requireNonNull((MailApp.AccountGetterImpl) this.currentAccountGetter);
    AccountInfo currentAccount = AccountManager.getInstance().getCurrentAccount();
    if (currentAccount != null) {
      String accountName = currentAccount.getAccountName();
      AccountTaskGroup accountGroup = getAccountGroup(accountName);
      if (tryActivate(accountGroup)) {
        admitted.add(accountGroup);
      }
      // The current group is removed from the candidates so that it is not tried twice.
      candidates.remove(accountGroup);
    }
    int i = 0;
    while (i < candidates.size()) {
      // Stops as soon as five slots are taken; later groups wait for a slot to be freed.
      if (this.recentAccounts.size() >= 5) {
        break;
      }
      AccountTaskGroup atAccountTaskGroup = (AccountTaskGroup) candidates.get(i);
      if (tryActivate(atAccountTaskGroup)) {
        admitted.add(atAccountTaskGroup);
      }
      i++;
    }
    // A restarted group must still be recent and unpaused; each of its queues then runs
    // startTasks.
    Iterator it = (restartAllRecent ? new ArrayList<>(this.recentAccounts) : admitted).iterator();
    while (it.hasNext()) {
      AccountTaskGroup group = (AccountTaskGroup) it.next();
      if (this.recentAccounts.contains(group)) {
        if (!group.paused) {
          Iterator<String> queueNames = group.queues.keySet().iterator();
          while (queueNames.hasNext()) {
            group.queues.get(queueNames.next()).startTasks();
          }
        }
      }
    }

  }

  /**
   * Frees a group's slot and moves the group to the end of activeAccounts, so the next
   * scheduleAccounts offers slots to other groups first. Does nothing for a group that holds no
   * slot.
   */
  public final void refreshAccount(AccountTaskGroup atAccountTaskGroup) {
    if (this.recentAccounts.contains(atAccountTaskGroup)) {
      this.recentAccounts.remove(atAccountTaskGroup);
      this.activeAccounts.remove(atAccountTaskGroup);
      this.activeAccounts.add(atAccountTaskGroup);
    }

  }

  /**
   * Example: DOWNLOAD (4) with an account goes to that account's download queue and without an
   * account to the global queue. Exactly 16 or 32 always goes to background or send. Bits matching
   * neither download nor upload give an empty name, for which getQueue returns null. A task
   * without an account and with none of the bits in 47 also gets null.
   */
  public final TaskQueue queueFor(BaseTask atAt) {
    String queueName;
    int priority = atAt.priority;
    if (priority == 16) {
      return this.backgroundQueue;
    }
    if (priority == 32) {
      return this.sendQueue;
    }
    if (atAt.account == null && (priority & 47) > 0) {
      return this.globalQueue;
    }
    if (atAt.account != null) {
      AccountTaskGroup accountGroup = getAccountGroup(atAt.account.getAccountName());
      int i2 = atAt.priority;
      if ((i2 & 5) > 0) {
        queueName = "download";
      } else if ((i2 & 10) > 0) {
        queueName = "upload";
      } else {
        queueName = "";
      }
      return accountGroup.getQueue(queueName);
    }

    return null;
  }

  public void removeTask(BaseTask atAt) {
    TaskQueue queueFor = queueFor(atAt);
    int removed = 0;
    synchronized (queueFor) {
      if (queueFor.tasks.contains(atAt)) {
        queueFor.tasks.remove(atAt);
        // completeHandler and unsolvableErrorHandler set the final status before calling here, so
        // removal from those paths releases a slot whenever runningCount is positive.
        if ((atAt.status & BaseTask.IS_EXECUTED) > 0 && queueFor.runningCount > 0) {
          queueFor.runningCount = queueFor.runningCount - 1;
        }
        removed = 1;
      }
    }
    // After a removal, a shared queue starts its next tasks. For an account queue, the queue
    // starts if its group still qualifies; otherwise the group gives up its slot and slots are
    // reassigned without restarting every recent group.
    if (removed != 0) {
      switch (queueFor.name) {
        case "background":
        case "global":
        case "send":
          queueFor.startTasks();
          break;
        case "upload":
        case "download":
          AccountInfo atAccount = atAt.account;
          if (atAccount != null) {
            AccountTaskGroup accountGroup = getAccountGroup(atAccount.getAccountName());
            if (tryActivate(accountGroup)) {
              queueFor.startTasks();
            } else {
              refreshAccount(accountGroup);
              scheduleAccounts(false);
            }
          }
          break;
        default:
          break;
      }
    }
  }

  public void setOnline(boolean online) {
    if (this.online != online) {
      return;
    }
    this.online = online;
    this.backgroundQueue.paused = online;
    this.sendQueue.paused = online;
    this.globalQueue.paused = online;
    Iterator<AccountTaskGroup> it = this.recentAccounts.iterator();
    while (it.hasNext()) {
      it.next().setPaused(online);
    }
    // The shared queues are started, and all recent accounts rescheduled, only when the flag is
    // false.
    if (!online) {
      this.backgroundQueue.startTasks();
      this.sendQueue.startTasks();
      this.globalQueue.startTasks();
      scheduleAccounts(true);
    }

  }
}
