package com.pixelmonmod.pixelmon.api.registries;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Pixelmon's ability and move effect registries: classes kept by their simple names,
 * a new instance made for each use.
 */
public final class PixelmonRegistry<T> {
    public static final PixelmonRegistry<AbstractAbility> ABILITIES = new PixelmonRegistry<>();
    public static final PixelmonRegistry<SpecialAttackBase> EFFECTS = new PixelmonRegistry<>();

    private final Map<String, Class<? extends T>> classes = new ConcurrentHashMap<>();

    public void register(Class<? extends T> type) {
        classes.put(type.getSimpleName(), type);
    }

    public Optional<T> create(String name) {
        return Optional.ofNullable(classes.get(name)).map(type -> {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
