/*
 * Lazily created singleton that holds the HashMap of running missions keyed by TaskKey.
 * Mission.execute adds asynchronous missions, and missionCompleted or cancel removes them.
 */
package app.mission;

import app.task.TaskKey;

import java.util.HashMap;

public class MissionManager {

    public static MissionManager instance;
    public final HashMap<TaskKey, Mission> missions;

    public MissionManager() {
        missions = new HashMap<>();
    }

    public static synchronized MissionManager getInstance() {
        if (null == instance) {
            instance = new MissionManager();
        }
        return instance;
    }
}
