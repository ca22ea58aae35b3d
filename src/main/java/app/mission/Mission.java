package app.mission;

import com.sina.lib.common.async.ATException;

import app.task.TaskKey;

public abstract class Mission {

    public final TaskKey identifier;
    public final boolean asynchronous;
    public ATException exception;

    /**
     * @param asynchronous {@code true} to register the mission in {@link MissionManager} while it runs
     */
    public Mission(boolean asynchronous, String key) {
        this.asynchronous = asynchronous;
        // The key is combined with the fully qualified class name, so missions of different classes may
        // share a key.
        identifier = new TaskKey(getClass().getName(), key);
    }

    /**
     * @return {@code true} for executed
     */
    public boolean execute() {
        MissionManager manager = MissionManager.getInstance();
        // A mission whose identifier is already registered is refused. So only one mission per
        // class and key runs at a time, and that holds only while the first one is registered.
        if (manager.missions.containsKey(identifier)) {
            return false;
        }
        // Synchronous missions are never registered, so they never block a later mission with the
        // same identifier.
        if (asynchronous && !manager.missions.containsKey(identifier)) {
            manager.missions.put(identifier, this);
        }
        return true;
    }

    /**
     * Notify mission has been completed
     */
    public void missionCompleted(boolean successfully) {
        MissionManager manager = MissionManager.getInstance();
        if (manager.missions.containsKey(identifier)) {
            manager.missions.remove(identifier);
        }
    }

    /**
     * 从{@link MissionManager}中移除任务
     */
    public void cancel() {
        MissionManager manager = MissionManager.getInstance();
        if (manager.missions.containsKey(identifier)) {
            manager.missions.remove(identifier);
        }
    }

    public ATException getException() {
        return exception;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality and hashCode depend only on the identifier, matching the map key in
        // MissionManager.
        return obj instanceof Mission && identifier.equals((((Mission) obj).identifier));
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

}
