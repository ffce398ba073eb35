package com.pixelmonmod.pixelmon.api.util.helpers;

import java.util.Collection;
import java.util.concurrent.ThreadLocalRandom;

/** Stand-in for Pixelmon's collection helper. */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    /** A random element, or null for an empty collection. */
    public static <T> T getRandomElement(Collection<T> collection) {
        if (collection.isEmpty()) {
            return null;
        }
        return collection.stream().skip(ThreadLocalRandom.current().nextInt(collection.size())).findFirst().orElse(null);
    }
}
