package com.pixelmonmod.api.registry;

import java.util.Optional;

/** Stand-in for Pixelmon's registry value: a name that resolves once something registers it. */
public final class RegistryValue<T> {
    private final Class<T> type;
    private final String name;

    private RegistryValue(Class<T> type, String name) {
        this.type = type;
        this.name = name;
    }

    public static <T> RegistryValue<T> of(Class<T> type, String name) {
        return new RegistryValue<>(type, name);
    }

    public static <T> Optional<RegistryValue<T>> get(Class<T> type, String name) {
        RegistryValue<T> value = of(type, name);
        return value.getValueUnsafe() == null ? Optional.empty() : Optional.of(value);
    }

    /** The registered value, or null while nothing is registered under the name. */
    public T getValueUnsafe() {
        return RegistryManager.lookup(type, name);
    }
}
