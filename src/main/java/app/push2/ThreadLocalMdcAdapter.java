/*
 * Keeps an SLF4J MDC map per thread in a ThreadLocal, with a second per-thread value recording the
 * last operation so put and remove know whether to copy the map first. getCopyOfContextMap returns
 * a copy rather than the live map. Deque calls work on one value per key: push overwrites, pop
 * reads without removing, and clearing a key stores null.
 */
package app.push2;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.spi.MDCAdapter;

public final class ThreadLocalMdcAdapter implements MDCAdapter {

    public final ThreadLocal<Map<String, String>> contextMap = new ThreadLocal<Map<String, String>>();

    /**
     * Per-thread marker of the last operation; null means this thread has not yet called clear,
     * put, remove or setContextMap.
     */
    public final ThreadLocal<Integer> mdcState = new ThreadLocal<Integer>();

    private static final int CLEARED = 1;

    private static final int NOT_CLEARED = 2;

    public ThreadLocalMdcAdapter() {

    }

    @Override
    public void clear() {
        mdcState.set(Integer.valueOf(CLEARED));
        contextMap.remove();
    }

    @Override
    public void clearDequeByKey(String key) {
        put(key, null);
    }

    @Override
    public String get(String key) {
        Map<String, String> map = contextMap.get();
        if ((map != null) && (key != null)) {
            return map.get(key);
        }
        return null;
    }

    @Override
    public Map<String, String> getCopyOfContextMap() {
        Map<String, String> hashMap = contextMap.get();

        if (hashMap == null) {
            return null;
        } else {
            return new HashMap<String, String>(hashMap);
        }
    }

    @Override
    public Deque<String> getCopyOfDequeByKey(String key) {
        // Wraps the current value in a one-element deque, or returns null when the key is absent
        // or mapped to null.
        return get(key) == null ? null : new ArrayDeque<String>(Collections.singletonList(get(key)));
    }

    @Override
    public String popByKey(String key) {
        return get(key);
    }

    @Override
    public void pushByKey(String key, String value) {
        put(key, value);
    }

    @Override
    public void put(String key, String val) throws IllegalArgumentException {
        if (key == null) {
            throw new IllegalArgumentException("key cannot be null");
        }

        Map<String, String> oldMap = contextMap.get();

        Integer lastOp = mdcState.get();

        mdcState.set(Integer.valueOf(CLEARED));

        // Copies into a fresh synchronized map when the marker is unset or NOT_CLEARED, or when
        // there is no map; later puts on this thread write in place.
        if ((lastOp == null) || (lastOp.intValue() == NOT_CLEARED) || (oldMap == null)) {
            Map<String, String> newMap = Collections.synchronizedMap(new HashMap<String, String>());
            if (oldMap != null) {
                // Locking the old synchronized map during putAll blocks other writers on it until
                // the copy is done.
                synchronized (oldMap) {
                    newMap.putAll(oldMap);
                }
            }

            contextMap.set(newMap);
            oldMap = newMap;
        }

        oldMap.put(key, val);
    }


    @Override
    public void remove(String key) {
        if (key == null) {
            return;
        }
        Map<String, String> oldMap = contextMap.get();

        if (oldMap == null) {
            return;
        }

        Integer lastOp = mdcState.get();
        mdcState.set(Integer.valueOf(CLEARED));
        if ((lastOp == null) || (lastOp.intValue() == NOT_CLEARED)) {
            Map<String, String> newMap = Collections.synchronizedMap(new HashMap<String, String>());
            synchronized (oldMap) {
                newMap.putAll(oldMap);
            }
            contextMap.set(newMap);
            oldMap = newMap;
        }
        oldMap.remove(key);
    }


    @Override
    public void setContextMap(Map<String, String> contextMap) {
        mdcState.set(Integer.valueOf(CLEARED));
        Map<String, String> newMap = Collections.synchronizedMap(new HashMap<String, String>());
        // Copies the given map, so later changes to the caller's map don't reach the MDC; a null
        // map throws NullPointerException.
        newMap.putAll(contextMap);

        this.contextMap.set(newMap);
    }
}
