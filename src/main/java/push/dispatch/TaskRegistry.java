/*
 * Keeps Task objects in a map keyed by string; the constructor just creates the empty map.
 */
package push.dispatch;

import com.sina.push.spns.service.SinaPushService;

import java.util.HashMap;

public class TaskRegistry {
    public HashMap<String, Task> tasks = null;

    public TaskRegistry(SinaPushService service) {
        tasks = new HashMap<String, Task>();
    }


}
