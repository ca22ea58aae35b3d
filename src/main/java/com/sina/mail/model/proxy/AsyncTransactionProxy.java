package com.sina.mail.model.proxy;

import android.text.TextUtils;

import app.task.TaskCallback;
import app.task.BaseTask;
import app.task.TaskKey;
import com.sina.mail.command.AccountAuthErrorHandleCommand;
import com.sina.mail.command.UnfreezeHandleCommand;
import com.sina.mail.model.dvo.SMEntityIdentifier;
import com.sina.mail.model.dvo.SMException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps every unfinished operation, keyed by its TaskKey, and listens for its completion or
 * failure. Subclasses call these base handlers before publishing their own events.
 */
public abstract class AsyncTransactionProxy<T> implements TaskCallback {

    //<editor-fold desc="管理事物">

    /**
     * <p>所有未执行完毕的事物。</p>
     */
    public final HashMap<TaskKey, BaseTask> transactions = new HashMap<>();

    /**
     * <p>按实体主键分组的事物标识，便于查找相关事物。</p>
     */
    public final HashMap<Long, Set<TaskKey>> entityIdentifiers = new HashMap<>();

    public final void startTransaction(BaseTask at){
        // An identifier that is already present is not registered again. The new operation is
        // still performed below, but the map keeps the entry that was there first.
        if(!transactions.containsKey(at.identifier)){
            transactions.put(at.identifier, at);  //加入事物队列

            // Only entity identifiers are also grouped by entity primary key. Plain TaskKey
            // keys live in the transactions map alone.
            if (at.identifier instanceof SMEntityIdentifier) {
                //加入实体事物标识列表
                Long entityPkey = ((SMEntityIdentifier) at.identifier).getEntityPkey();
                Set<TaskKey> keys = entityIdentifiers.get(entityPkey);
                if (keys == null) {
                    keys = new HashSet<>();
                    entityIdentifiers.put(entityPkey, keys);
                }
                keys.add(at.identifier);
            }
        }
        //开始事物
        try {
            // Exceptions from perform are printed and passed to onATFault, which removes the
            // entry added above and reports the failure.
            at.perform();
        }catch (Exception e){
            e.printStackTrace();
            onATFault(at, e);
        }
    }

    public final void removeTransaction(TaskKey identifier){
        transactions.remove(identifier);

        if (identifier instanceof SMEntityIdentifier) {
            Long entityPkey = ((SMEntityIdentifier) identifier).getEntityPkey();
            //从实体事物标识列表中移除
            Set<TaskKey> keys = entityIdentifiers.get(entityPkey);
            if (keys != null) {
                keys.remove(identifier);
                // Empty sets are dropped, so entityIdentifiers only holds keys that still have
                // pending operations.
                if (keys.size() == 0) {
                    entityIdentifiers.remove(entityPkey);
                }
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="TaskCallback">

    @Override
    public void onATComplete(BaseTask op) {
        //事物完成
        BaseTask at = transactions.get(op.identifier);
        // A callback for an identifier that is not registered is ignored.
        if (at == null) return;
        at.setDelegate(null);
        removeTransaction(at.identifier);
    }

    @Override
    public boolean onATFault(BaseTask op, Exception exception) {
        BaseTask at = transactions.get(op.identifier);
        // Unregistered operations report false, so subclasses go on to publish their own failure
        // events.
        if(at == null) return false;
        at.setDelegate(null);
        //移除事物管理
        removeTransaction(at.identifier);
        // True only when an unfreeze command was actually issued. Auth errors return false, so the
        // subclass still publishes its failure event.
        boolean needUnfreeze = false;
        if (SMException.isAuthException(exception)) {
            //账户鉴权异常
            String accountKey = (op.getAccount() != null ? op.getAccount().getAccountName() : null);
            if (!TextUtils.isEmpty(accountKey)) {
                new AccountAuthErrorHandleCommand(accountKey, (SMException) exception).execute();
            }
        } else if(SMException.isNeedUnFreezeHandle(exception)){
            //账户冻结
            String email_package = (op.getAccount() != null ? op.getAccount().getAccountName() : null);
            // An empty or null account key skips the unfreeze command and leaves the result false.
            if (!TextUtils.isEmpty(email_package)) {
                new UnfreezeHandleCommand(email_package, null, true).execute();
                needUnfreeze = true;
            }
        }
        return needUnfreeze;
    }
    //</editor-fold>
}
