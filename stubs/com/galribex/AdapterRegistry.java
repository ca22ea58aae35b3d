// Stand-in for the AdView ad mediation SDK ("galribex"), which no registry serves: the table of the
// network adapters, by network key, that the SDK picks an adapter from.
package com.galribex;

import java.util.HashMap;
import java.util.Map;

public class AdapterRegistry {
    private final Map<String, Class<?>> adapters = new HashMap<>();

    public void register(String key, Class<?> adapter) {
        adapters.put(key, adapter);
    }

    public Class<?> adapterFor(String key) {
        return adapters.get(key);
    }
}
