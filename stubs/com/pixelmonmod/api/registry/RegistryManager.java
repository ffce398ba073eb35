package com.pixelmonmod.api.registry;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Pixelmon's registry: values kept per class, by name ignoring case. */
public final class RegistryManager {
    private static final Map<Class<?>, Map<String, Object>> REGISTRIES = new ConcurrentHashMap<>();

    private RegistryManager() {
    }

    public static void register(String name, Object value) {
        REGISTRIES.computeIfAbsent(value.getClass(), type -> new ConcurrentHashMap<>())
                .put(name.toLowerCase(Locale.ROOT), value);
    }

    static <T> T lookup(Class<T> type, String name) {
        return type.cast(REGISTRIES.getOrDefault(type, Map.of()).get(name.toLowerCase(Locale.ROOT)));
    }
}
