/*
 * Tracks running background tasks by their TaskKey and, when a key is an SMEntityIdentifier, also
 * groups them by the entity's primary key, so all tasks for one entity can be cancelled together.
 * execute2 registers a task in both maps and then calls perform. cancel, onATComplete and
 * onATFault all end in removeTransaction, which drops the key from both maps and discards an
 * entity's set once it is empty. Subclasses override the callbacks to post their own events, then
 * call these base versions to unregister the task.
 */
package app.account;

import androidx.annotation.Nullable;

import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;

import com.sina.mail.model.dvo.SMEntityIdentifier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.util.common.CommonUtils;

public abstract class AsyncTransactionHandler<T> implements TaskCallback {
    /**
     * Per-entity sets of task keys. removeTransaction deletes a set as soon as its last key is
     * removed.
     */
    public HashMap<Long, Set<TaskKey>> identifiersByEntity = new HashMap();
    public HashMap<TaskKey, BaseTask> transactions = new HashMap();

    public AsyncTransactionHandler() {
    }

    /**
     * Terminates the task if it is still registered, then unregisters the key. For an unknown key
     * only the removal runs, and it leaves the maps as they were.
     */
    public void cancel(TaskKey identifier) {
        BaseTask at = this.transactions.get(identifier);
        if (at != null) {
            at.terminate();
        }

        this.removeTransaction(identifier);
    }

    public void cancelByEntity(Long pkey) {
        Set<TaskKey> transIdentifiers = this.getIdentifiersForEntity(pkey, false);
        if (transIdentifiers != null) {
            // Iterates over a copy because cancel calls removeTransaction, which removes keys from
            // this same set while the loop is still walking it.
            HashSet identifiersCopy = new HashSet(transIdentifiers);
            Iterator iterator = identifiersCopy.iterator();

            while (iterator.hasNext()) {
                TaskKey ifier = (TaskKey) iterator.next();
                this.cancel(ifier);
            }
        }

    }

    @Nullable
    public Set<TaskKey> getIdentifiersForEntity(Long pkey, boolean createIfNotExist) {
        Set<TaskKey> set = identifiersByEntity.get(pkey);

        // With createIfNotExist set, the new empty set is stored before it is returned, so callers
        // can add to it directly, as execute2 does.
        if (createIfNotExist && set == null) {
            Set<TaskKey> newset = new HashSet<>();
            identifiersByEntity.put(pkey, newset);
            return newset;

        } else {
            return set;
        }
    }

    public void execute2(BaseTask at) {
        // A key that is already registered keeps its first task in the map. The new task still
        // runs, but lookups by that key reach the older task.
        if (!transactions.containsKey(at.identifier)) {
            transactions.put(at.identifier, at);

            if (at.identifier instanceof SMEntityIdentifier) {
                getIdentifiersForEntity(((SMEntityIdentifier) at.identifier).getEntityPkey(), true).add(at.identifier);
            }
        }

        // Exceptions from perform are printed and reported through onATFault, which unregisters the task.
        try {
            at.perform();
        } catch (Exception e) {
            e.printStackTrace();
            onATFault(at, e);
        }
    }

    public final void removeTransaction(TaskKey identifier) {
        BaseTask at = transactions.remove(identifier);

        if (identifier instanceof SMEntityIdentifier) {
            Long entityPkey = ((SMEntityIdentifier) identifier).getEntityPkey();
            Set<TaskKey> entityIdentifiers = this.getIdentifiersForEntity(entityPkey, false);

            if (entityIdentifiers != null) {
                entityIdentifiers.remove(identifier);
                if (entityIdentifiers.size() == 0) {
                    identifiersByEntity.remove(entityPkey);
                }
            }
        }
    }

    @Override
    public void onATComplete(BaseTask at) {
        // Looks up the registered task by key rather than using the argument, so a callback for a
        // key that was already removed, for example after cancel, does nothing.
        BaseTask target = transactions.get(at.identifier);
        if (target == null) {
            return;
        }
        target.setDelegate(null);
        removeTransaction(target.identifier);
    }

    @Override
    public boolean onATFault(BaseTask at, Exception exception) {
        BaseTask target = transactions.get(at.identifier);
        if (target == null) {
            return false;
        }
        target.setDelegate(null);
        this.removeTransaction(target.identifier);

        // An unregistered task returns false without reaching handleTaskException. Otherwise the
        // task is unregistered first, and the result tells subclasses whether the shared handler
        // already dealt with the exception.
        if (CommonUtils.handleTaskException(at, exception)) {
            return true;
        }

        return false;
    }
}
